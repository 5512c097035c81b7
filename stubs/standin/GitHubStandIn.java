// Written for this project: a local stand-in for the GitHub REST API (api.github.com), the part
// the app reads. It serves game-data repositories from a folder holding one sub-folder per
// repository:
//   GET /orgs/<org>/repos, any query string: JSON array, one object per sub-folder, with name and
//       pushed_at (newest file time, ISO-8601 UTC)
//   GET /repos/<owner>/<repo>/zipball/master: the repo's files zipped under one top folder
//       "<owner>-<repo>-<short hash>/", as GitHub does; 404 for an unknown repo.
// The owner in the URL is not checked, so a repo added by URL (github.com/<owner>/<repo>) is
// served from the same folder. Touching or rewriting a file in a repo folder "pushes" that repo.
// A sample repo ships in stubs/standin/repos (SAMPLE_REPOS). Point the app at it with
// System.setProperty(GitHubStandIn.PROPERTY, standIn.baseUrl()).
package standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GitHubStandIn extends StandInServer {
    /** The app's setting for the GitHub API base. */
    public static final String PROPERTY = "codexcommander.githubApi";
    /** The sample repositories, relative to the project folder (Maven's working directory). */
    public static final String SAMPLE_REPOS = "stubs/standin/repos";

    private static final Pattern REPO_LIST = Pattern.compile("^/orgs/[^/]+/repos/?$");
    private static final Pattern ZIPBALL = Pattern.compile("^/repos/([^/]+)/([^/]+)/zipball/master/?$");
    private static final String NOT_FOUND =
            "{\"message\":\"Not Found\",\"documentation_url\":\"https://docs.github.com/rest\"}";

    private final File root;

    /** @param root folder with one sub-folder per repository */
    public GitHubStandIn(File root) {
        this.root = root;
    }

    /** A stand-in serving the sample repositories in {@link #SAMPLE_REPOS}. */
    public GitHubStandIn() {
        this(new File(SAMPLE_REPOS));
    }

    public File getRoot() {
        return root;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"GET".equals(exchange.getRequestMethod())) {
            sendJson(exchange, 404, NOT_FOUND);
            return;
        }
        if (REPO_LIST.matcher(path).matches()) {
            sendJson(exchange, 200, repoListJson());
            return;
        }
        Matcher zip = ZIPBALL.matcher(path);
        if (zip.matches()) {
            String owner = zip.group(1);
            File repo = findRepo(zip.group(2));
            if (repo == null) {
                sendJson(exchange, 404, NOT_FOUND);
                return;
            }
            List<File> files = listFiles(repo);
            String top = owner + "-" + repo.getName() + "-" + shortHash(repo, files);
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + top + ".zip");
            send(exchange, 200, "application/zip", zip(repo, files, top + "/"));
            return;
        }
        sendJson(exchange, 404, NOT_FOUND);
    }

    private String repoListJson() throws IOException {
        List<Map<String, Object>> repos = new ArrayList<>();
        for (File dir : repoFolders()) {
            Map<String, Object> repo = new LinkedHashMap<>();
            repo.put("name", dir.getName());
            repo.put("pushed_at", Instant.ofEpochMilli(newestModified(dir)).truncatedTo(ChronoUnit.SECONDS).toString());
            repos.add(repo);
        }
        return new ObjectMapper().writeValueAsString(repos);
    }

    private List<File> repoFolders() {
        File[] dirs = root.listFiles(f -> f.isDirectory() && !f.getName().startsWith("."));
        if (dirs == null) {
            return new ArrayList<>();
        }
        Arrays.sort(dirs, Comparator.comparing(File::getName));
        return Arrays.asList(dirs);
    }

    /** Exact folder name first, then ignoring case as GitHub does. */
    private File findRepo(String name) {
        if (name.startsWith(".")) {
            return null;
        }
        File exact = new File(root, name);
        if (exact.isDirectory() && exact.getParentFile().equals(root)) {
            return exact;
        }
        for (File dir : repoFolders()) {
            if (dir.getName().equalsIgnoreCase(name)) {
                return dir;
            }
        }
        return null;
    }

    /** Regular, non-hidden files under dir, sorted by path relative to it. */
    private static List<File> listFiles(File dir) {
        List<File> out = new ArrayList<>();
        collect(dir, out);
        out.sort(Comparator.comparing(f -> relative(dir, f)));
        return out;
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles(f -> !f.getName().startsWith("."));
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                collect(file, out);
            } else if (file.isFile()) {
                out.add(file);
            }
        }
    }

    private static String relative(File dir, File file) {
        return dir.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private static long newestModified(File repo) {
        long newest = repo.lastModified();
        List<File> files = listFiles(repo);
        if (!files.isEmpty()) {
            newest = 0;
            for (File file : files) {
                newest = Math.max(newest, file.lastModified());
            }
        }
        return newest;
    }

    /** First 7 hex digits of a SHA-1 over the files' paths and contents, like a short commit id. */
    private static String shortHash(File repo, List<File> files) throws IOException {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            for (File file : files) {
                sha1.update(relative(repo, file).getBytes(StandardCharsets.UTF_8));
                sha1.update((byte) 0);
                sha1.update(Files.readAllBytes(file.toPath()));
                sha1.update((byte) 0);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : sha1.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, 7);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    private static byte[] zip(File repo, List<File> files, String top) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(top));
            zip.closeEntry();
            List<String> dirsWritten = new ArrayList<>();
            for (File file : files) {
                String rel = relative(repo, file);
                // directory entries for sub-folders, parents first
                for (int i = rel.indexOf('/'); i >= 0; i = rel.indexOf('/', i + 1)) {
                    String dirEntry = top + rel.substring(0, i + 1);
                    if (!dirsWritten.contains(dirEntry)) {
                        dirsWritten.add(dirEntry);
                        zip.putNextEntry(new ZipEntry(dirEntry));
                        zip.closeEntry();
                    }
                }
                ZipEntry entry = new ZipEntry(top + rel);
                entry.setTime(file.lastModified());
                zip.putNextEntry(entry);
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
