// Stand-in for Play services' Task (minified b.c.b.a.f.f), written for this project: only the getResult(Class) the app calls, as a(Class).
package b.c.b.a.f;

public abstract class f<T> {
    /** The result, or the failure thrown as X when it is of that class. */
    public abstract <X extends Throwable> T a(Class<X> exceptionClass) throws X;
}
