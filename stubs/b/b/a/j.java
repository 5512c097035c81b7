// Stand-in for Glide's Priority (minified b.b.a.j), written for this project: only a parameter type.
package b.b.a;

public enum j {
}
