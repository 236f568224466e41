// Regenerates the flat dependency list of pom.xml (NOT called by the build).
//
// AAR POMs cannot be resolved by Maven transitively (they name AARs without <type>aar</type>, and AndroidX pins
// siblings with exact ranges), but Maven can still *collect* them. This tool runs
// `mvn dependency:tree -Dverbose` on a scratch pom holding the roots, manages every artifact to the highest version
// asked anywhere, and repeats to a fixed point. It then prints <dependency> elements: each AAR of the closure
// as <type>aar</type> with all its dependencies excluded, each plain jar as an ordinary dependency.
//
// Usage: java tools/AarClosure.java [--pin=g:a:v ...] g:a:v[:test] ...
//   (a root whose 4th field is "test" is test-scoped; everything only it brings in is test-scoped too)
// Example: java tools/AarClosure.java --pin=com.google.guava:guava:33.7.2-jre androidx.appcompat:appcompat:1.7.1 ...
// The pom's list was made with (then lifecycle-viewmodel-savedstate aligned to 2.6.2, emoji2-views-helper to 1.3.0,
// kotlin-stdlib* replaced by kotlin-stdlib ${kotlin.version} (okio-jvm excludes kotlin-stdlib-common 1.9.10), monitor/espresso-idling-resource left to Robolectric's POM):
//   java tools/AarClosure.java \
//     --pin=com.google.guava:guava:33.7.2-jre \
//     androidx.appcompat:appcompat:1.7.1 \
//     com.google.android.material:material:1.12.0 \
//     androidx.recyclerview:recyclerview:1.4.0 \
//     androidx.coordinatorlayout:coordinatorlayout:1.1.0 \
//     androidx.core:core:1.13.0 \
//     androidx.core:core-ktx:1.13.0 \
//     androidx.activity:activity:1.8.0 \
//     androidx.fragment:fragment:1.5.4 \
//     androidx.lifecycle:lifecycle-runtime:2.6.2 \
//     androidx.lifecycle:lifecycle-runtime-ktx:2.6.2 \
//     androidx.lifecycle:lifecycle-common:2.6.2 \
//     androidx.lifecycle:lifecycle-process:2.6.2 \
//     androidx.lifecycle:lifecycle-service:2.6.2 \
//     androidx.lifecycle:lifecycle-viewmodel:2.6.2 \
//     androidx.lifecycle:lifecycle-livedata:2.6.2 \
//     androidx.work:work-runtime:2.9.1 \
//     androidx.work:work-runtime-ktx:2.9.1 \
//     androidx.emoji2:emoji2:1.3.0 \
//     androidx.media3:media3-common:1.8.0 \
//     androidx.media3:media3-exoplayer:1.8.0 \
//     androidx.media3:media3-exoplayer-hls:1.8.0 \
//     androidx.media3:media3-datasource:1.8.0 \
//     androidx.media3:media3-datasource-okhttp:1.8.0 \
//     androidx.media3:media3-extractor:1.8.0 \
//     androidx.media3:media3-decoder:1.8.0 \
//     androidx.media3:media3-container:1.8.0 \
//     androidx.media3:media3-database:1.8.0 \
//     androidx.media3:media3-ui:1.8.0 \
//     androidx.media3:media3-session:1.8.0 \
//     io.coil-kt:coil:2.5.0 \
//     io.coil-kt:coil-base:2.5.0 \
//     com.squareup.okhttp3:okhttp:4.12.0 \
//     org.jetbrains.kotlinx:kotlinx-coroutines-core:1.8.1 \
//     org.jetbrains.kotlinx:kotlinx-coroutines-android:1.8.1 \
//     org.conscrypt:conscrypt-android:2.5.2 \
//     com.wireguard.android:tunnel:1.0.20260102 \
//     javazoom:jlayer:1.0.1 \
//     com.google.code.findbugs:jsr305:3.0.2 \
//     com.google.guava:guava:33.7.2-jre \
//     androidx.work:work-testing:2.9.1:test \
//     androidx.test:monitor:1.8.0:test \
//     androidx.test.espresso:espresso-idling-resource:3.7.0:test
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class AarClosure {
    static final Path REPO = Paths.get(System.getProperty("maven.repo.local",
            System.getProperty("user.home") + "/.m2/repository"));

    public static void main(String[] args) throws Exception {
        List<String[]> roots = new ArrayList<>();
        Map<String, String> pins = new TreeMap<>();
        for (String a : args) {
            if (a.startsWith("--pin=")) {
                String[] p = a.substring(6).split(":");
                pins.put(p[0] + ":" + p[1], p[2]);
            } else roots.add(a.split(":"));
        }
        Map<String, String> managed = new TreeMap<>(pins);
        for (String[] r : roots) managed.merge(r[0] + ":" + r[1], r[2], AarClosure::max);
        Path dir = Files.createTempDirectory("aarclosure");
        Map<String, Boolean> mainScope = new TreeMap<>();
        for (int round = 1; ; round++) {
            writePom(dir, roots, managed);
            Process p = new ProcessBuilder("mvn", "-B", "-q", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
                    "-Dverbose", "-DoutputFile=tree.txt").directory(dir.toFile()).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) {
                // "Could not resolve version conflict among [a:b:aar:1 -> c:d:aar:[2.6.1,2.6.1], ...]": manage the
                // highest version asked there and try again
                Matcher m = Pattern.compile("-> ([\\w.\\-]+):([\\w.\\-]+):[\\w\\-]+:(\\[[^\\]]*\\]|[^,\\s\\]]+)").matcher(out);
                boolean raised = false;
                while (m.find()) {
                    String ga = m.group(1) + ":" + m.group(2);
                    if (pins.containsKey(ga)) continue;
                    String old = managed.get(ga), v = old == null ? clean(m.group(3)) : max(old, clean(m.group(3)));
                    if (!v.equals(old)) { managed.put(ga, v); raised = true; }
                }
                System.err.println("[aar-closure] round " + round + ": version conflict" + (raised ? ", versions raised" : ""));
                if (raised) continue;
                System.err.println(out);
                throw new IllegalStateException("mvn dependency:tree failed in " + dir);
            }
            Map<String, String> asked = new TreeMap<>();
            mainScope.clear();
            Pattern node = Pattern.compile("([\\w.\\-]+):([\\w.\\-]+):([\\w\\-]+):([^:\\s]+):(\\w+)");
            Pattern other = Pattern.compile("(?:omitted for conflict with|version managed from) ([^;)\\s]+)");
            for (String line : Files.readAllLines(dir.resolve("tree.txt"))) {
                Matcher m = node.matcher(line);
                if (!m.find()) continue;
                String ga = m.group(1) + ":" + m.group(2);
                if (ga.equals("local:aarclosure")) continue;
                String scope = m.group(5);
                asked.merge(ga, clean(m.group(4)), AarClosure::max);
                Matcher o = other.matcher(line);
                while (o.find()) asked.merge(ga, clean(o.group(1)), AarClosure::max);
                boolean main = !scope.equals("test");
                mainScope.merge(ga, main, Boolean::logicalOr);
            }
            boolean changed = false;
            for (var e : asked.entrySet()) {
                if (pins.containsKey(e.getKey())) continue;
                String old = managed.get(e.getKey());
                String v = old == null ? e.getValue() : max(old, e.getValue());
                if (!v.equals(old)) { managed.put(e.getKey(), v); changed = true; }
            }
            System.err.println("[aar-closure] round " + round + ": " + asked.size() + " artifacts" + (changed ? ", versions raised" : ", fixed point"));
            if (!changed) break;
        }
        StringBuilder aars = new StringBuilder(), jars = new StringBuilder();
        int na = 0, nj = 0;
        for (var e : mainScope.entrySet()) {
            String ga = e.getKey(), v = managed.get(ga);
            String[] g = ga.split(":");
            boolean aar = isAar(g[0], g[1], v);
            String scope = e.getValue() ? "" : "\n      <scope>test</scope>";
            String dep = "    <dependency>\n      <groupId>" + g[0] + "</groupId>\n      <artifactId>" + g[1]
                    + "</artifactId>\n      <version>" + v + "</version>";
            if (aar) {
                na++;
                aars.append(dep).append("\n      <type>aar</type>").append(scope)
                    .append("\n      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>\n    </dependency>\n");
            } else {
                nj++;
                jars.append(dep).append(scope).append("\n    </dependency>\n");
            }
        }
        System.out.println("    <!-- " + na + " AARs (generated by tools/AarClosure.java) -->");
        System.out.print(aars);
        System.out.println("    <!-- " + nj + " plain jars of the closure -->");
        System.out.print(jars);
    }

    static String clean(String v) {
        // "[2.6.1,2.6.1]" or "[1.0,)" -> lower bound
        v = v.replaceAll("[\\[\\]()]", "");
        int c = v.indexOf(',');
        if (c >= 0) v = v.substring(0, c).isEmpty() ? v.substring(c + 1) : v.substring(0, c);
        return v;
    }

    static boolean isAar(String g, String a, String v) throws IOException {
        Path pom = REPO.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
        if (!Files.exists(pom)) return false;
        return Files.readString(pom).contains("<packaging>aar</packaging>");
    }

    static void writePom(Path dir, List<String[]> roots, Map<String, String> managed) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>\n")
          .append("<groupId>local</groupId><artifactId>aarclosure</artifactId><version>1</version>\n")
          .append("<dependencyManagement><dependencies>\n");
        for (var e : managed.entrySet()) {
            String[] g = e.getKey().split(":");
            for (String type : new String[]{"jar", "aar"})
                sb.append("<dependency><groupId>").append(g[0]).append("</groupId><artifactId>").append(g[1])
                  .append("</artifactId><version>").append(e.getValue()).append("</version><type>").append(type)
                  .append("</type></dependency>\n");
        }
        sb.append("</dependencies></dependencyManagement>\n<dependencies>\n");
        for (String[] r : roots)
            sb.append("<dependency><groupId>").append(r[0]).append("</groupId><artifactId>").append(r[1])
              .append("</artifactId><version>").append(r[2]).append("</version>")
              .append(r.length > 3 && r[3].equals("test") ? "<scope>test</scope>" : "").append("</dependency>\n");
        sb.append("</dependencies></project>\n");
        Files.writeString(dir.resolve("pom.xml"), sb);
    }

    static String max(String a, String b) { return compare(a, b) >= 0 ? a : b; }

    static int compare(String a, String b) {
        String[] x = a.split("[.\\-]"), y = b.split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "", q = i < y.length ? y[i] : "";
            boolean pn = p.matches("\\d+"), qn = q.matches("\\d+");
            int c;
            if (pn && qn) c = new java.math.BigInteger(p).compareTo(new java.math.BigInteger(q));
            else if (pn) c = q.isEmpty() ? 1 : 1;       // number > qualifier / nothing
            else if (qn) c = p.isEmpty() ? -1 : -1;
            else if (p.isEmpty()) c = q.matches("(?i)jre|android|final|ga") ? 0 : 1; // release > alpha/beta/rc
            else if (q.isEmpty()) c = p.matches("(?i)jre|android|final|ga") ? 0 : -1;
            else c = p.compareToIgnoreCase(q);
            if (c != 0) return c;
        }
        return 0;
    }
}
