// Android resources for a Maven-only build (no Gradle, no Android SDK), tested under Robolectric.
// Run by exec-maven-plugin at generate-sources as a Java 17 single-file source:
//   java tools/AarResources.java --basedir=. --target=target --package=com.play.player
//        --framework=/usr/share/android-framework-res/framework-res.apk --aars=a.aar:b.aar --test-aars=a.aar:b.aar:c.aar
// (arguments as --name=value, so an empty value shifts nothing). It
//  a. unzips each AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes);
//  b. copies each AAR's res/ and the app's src/main/res under target/android/ and rewrites what aapt v1 and
//     the API 29 framework-res cannot take (macros, <id> tags, android: attrs with formats in styleables, fraction
//     dimens, forward id references, android:lStar, @android:color/system_*, attributes unknown to API 29);
//  c. merges the AARs' permissions and <application> children into the app manifest;
//  d. runs aapt package (app res first, then AARs in class-path order; assets from src/main/assets and the AARs)
//     into target/android/resources.ap_ and R.java into target/generated-sources/aapt;
//  e. writes an R.java per AAR package from its R.txt with the merged ids;
//  f. writes com/android/tools/test_config.properties for Robolectric.
// The AAR part (a, b for AARs) is skipped when a stamp of the AARs (paths, sizes, mtimes, tool version) is unchanged.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and shared between phases: readFramework fills publicFramework before any
 * rewrite consults frameworkAttr, and the macros, ids and placeholders gathered while rewriting
 * AAR res (or restored by readCompat) are extended by the app res pass and then written out as the
 * aapt1-compat values file.
 */
public class AarResources {
    /**
     * Part of the stamp, so raising it makes the next run treat every AAR as changed and redo
     * extraction and rewriting.
     */
    static final String TOOL_VERSION = "1";
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    /**
     * Set once at the top of main; helpers such as aarDirs and extractAar read android, so they
     * must not run before it is assigned.
     */
    static Path base, target, android, classesDir, testClassesDir;
    static String appPackage;
    static Path framework;
    /** public framework resources of framework-res.apk (API 29): "attr/name", "color/name", ... */
    static final Set<String> publicFramework = new HashSet<>();
    /** macro name -> value, over all AAR res */
    static final Map<String, String> macros = new TreeMap<>();
    /** every id referenced or declared anywhere */
    static final Set<String> ids = new TreeSet<>();
    /** placeholder app attrs standing in for android: attrs unknown to API 29 (android_lStar ...) */
    static final Set<String> placeholders = new TreeSet<>();
    static int macroCount;

    static void log(String s) { System.out.println("[aar-resources] " + s); }

    public static void main(String[] args) throws Exception {
        // Start time for the seconds figure in the final log line.
        long t0 = System.nanoTime();
        Map<String, String> a = new HashMap<>();
        for (String s : args) {
            // Anything not shaped --name=value is refused; "--aars=" is accepted and yields an
            // empty value.
            if (!s.startsWith("--") || !s.contains("=")) throw new IllegalArgumentException("argument not --name=value: " + s);
            // The name is the text between "--" and the first '=', the value everything after it,
            // so a value may itself contain '='; a repeated name keeps its last value.
            a.put(s.substring(2, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        }
        // Normalized and absolute so later resolves and relativizes work from one root; target is
        // resolved against it, so a relative --target means relative to basedir.
        base = Paths.get(a.getOrDefault("basedir", ".")).toAbsolutePath().normalize();
        target = base.resolve(a.getOrDefault("target", "target")).normalize();
        appPackage = a.getOrDefault("package", "com.play.player");
        framework = Paths.get(a.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
        android = target.resolve("android");
        classesDir = target.resolve("classes");
        testClassesDir = target.resolve("test-classes");
        // An empty or missing list gives an empty list, so the AAR steps simply do nothing.
        List<Path> aars = split(a.getOrDefault("aars", ""));
        List<Path> testAars = new ArrayList<>(split(a.getOrDefault("test-aars", "")));
        // An AAR on both lists is handled only once, as a main AAR; matching is by Path.equals, so
        // both lists must spell the path the same way.
        testAars.removeAll(aars);
        // plain jars unzipped into target/test-classes so that, in tests, their classes come before same-named AAR
        // classes in target/classes (conscrypt-openjdk-uber over conscrypt-android, whose JNI library is Android-only)
        List<Path> testJars = split(a.getOrDefault("test-jars", ""));
        // Checked before any output is touched, since every later phase needs the framework's
        // public table.
        if (!Files.isRegularFile(framework))
            throw new IllegalStateException(framework + " missing: run ./setup.sh (apt-get install -y aapt android-framework-res)");
        Files.createDirectories(android);
        // Runs on every invocation, cached or not, because app res rewriting and manifest cleanup
        // also ask frameworkAttr.
        readFramework();

        // ---- a, b (AAR part, cached by a stamp) ----
        Path stampFile = android.resolve("aars.stamp"), listFile = android.resolve("extracted-classes.lst"),
             compatFile = android.resolve("aar-compat.txt");
        // Built from the argument lists only; the rewrite rules themselves enter it only through
        // TOOL_VERSION.
        String stamp = stamp(aars, testAars, testJars);
        // The cache is used only if the stamp matches and the compat and list files exist and
        // every file listed as extracted is still on disk, so deleting target/classes alone forces
        // a full redo.
        boolean cached = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(compatFile) && Files.exists(listFile) && extractedStillThere(listFile);
        int classCount;
        if (cached) {
            // Restores the macros, ids and placeholders of the earlier AAR pass, which the app res
            // rewrite and the compat values file still need.
            readCompat(compatFile);
            try (Stream<String> s = Files.lines(listFile)) { classCount = (int) s.filter(l -> l.endsWith(".class")).count(); }
            log(aars.size() + " AARs (+" + testAars.size() + " test-only) unchanged: extraction skipped (stamp)");
        } else {
            // Removed first so a run that fails part way leaves no stamp and the next run starts
            // over.
            Files.deleteIfExists(stampFile);
            if (Files.exists(listFile)) {
                // Deletes each file the previous extraction wrote, so classes of an AAR dropped
                // from the list do not linger; emptied directories stay.
                for (String l : Files.readAllLines(listFile)) Files.deleteIfExists(Paths.get(l));
                Files.delete(listFile);
            }
            // Extracted AAR folders are rebuilt from scratch, which also discards the earlier
            // rewritten res.
            deleteTree(android.resolve("aar"));
            List<String> extracted = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            // One counter across both loops, so test AAR folders are numbered after the main ones;
            // with three main AARs the first test AAR becomes t004.
            int i = 0;
            // Main AARs share one seen set into target/classes; the first AAR in list order to
            // supply an entry name keeps it.
            for (Path aar : aars) extractAar(aar, ++i, classesDir, extracted, seen, true);
            // Test output has its own seen set, so a test AAR may still write a name a main AAR
            // already wrote into target/classes.
            Set<String> seenTest = new HashSet<>();
            for (Path aar : testAars) extractAar(aar, ++i, testClassesDir, extracted, seenTest, false);
            // Test jars come after the test AARs in the same seen set, so a test AAR's entry of
            // the same name wins over the jar's.
            for (Path jar : testJars) try (InputStream in = Files.newInputStream(jar)) { unzipJar(in, testClassesDir, extracted, seenTest); }
            Files.write(listFile, extracted);
            classCount = (int) extracted.stream().filter(l -> l.endsWith(".class")).count();
            // macros first (they are used across files), then rewrite every AAR's res
            List<Path> aarRes = aarDirs().stream().map(d -> d.resolve("res")).filter(Files::isDirectory).toList();
            // Every definition is collected before any file is rewritten, so a macro used in one
            // AAR and defined in another still expands.
            for (Path res : aarRes) collectMacros(res);
            for (Path res : aarRes) rewriteTree(res, res);
            // The compat file is written before the stamp, so a stamp on disk always has its
            // compat data beside it.
            writeCompat(compatFile);
            Files.writeString(stampFile, stamp);
            log(aars.size() + " AARs (+" + testAars.size() + " test-only, " + testJars.size() + " test jar(s) ahead of them): " + classCount + " class files unzipped, "
                    + macroCount + " macros expanded, placeholders " + placeholders);
        }

        // ---- b (app res, every run) ----
        Path appResSrc = base.resolve("src/main/res"), appRes = android.resolve("app/res");
        // App res are copied afresh each run, so a file deleted from src/main/res does not survive
        // in the copy.
        deleteTree(android.resolve("app"));
        boolean hasAppRes = false;
        if (Files.isDirectory(appResSrc)) {
            copyTree(appResSrc, appRes);
            // A res folder that holds only empty directories counts as no app res, and no -S is
            // passed for it.
            hasAppRes = hasResFiles(appRes);
            // App res go through the same macro and rewrite passes, so they can use AAR macros,
            // and their ids and placeholders join the shared sets.
            if (hasAppRes) { collectMacros(appRes); rewriteTree(appRes, appRes); }
        }
        Path compatRes = android.resolve("aapt1-compat/res");
        // The whole aapt1-compat folder is recreated, so ids or placeholders from earlier runs
        // vanish unless collected again.
        deleteTree(compatRes.getParent());
        Files.createDirectories(compatRes.resolve("values"));
        StringBuilder cx = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated by tools/AarResources.java -->\n<resources>\n");
        // Each placeholder is declared with a wide format union so any value a style or layout
        // gives the replaced android: attr still parses.
        for (String p : placeholders) cx.append("    <attr name=\"").append(p).append("\" format=\"float|integer|reference|color|dimension|string|boolean\"/>\n");
        // Declares every id seen anywhere as an id item, which lets plain @id/x references resolve
        // even where no @+id/x declares them first.
        for (String id : ids) cx.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        cx.append("</resources>\n");
        Files.writeString(compatRes.resolve("values/aapt1_compat.xml"), cx);

        // ---- assets: the app's, then the AARs' (first wins) ----
        Path assets = android.resolve("assets");
        // Assets are rebuilt every run so removed asset files disappear.
        deleteTree(assets);
        List<Path> assetSources = new ArrayList<>();
        assetSources.add(base.resolve("src/main/assets"));
        for (Path d : aarDirs()) assetSources.add(d.resolve("assets"));
        int assetCount = 0;
        // With overwrite off, the first source to supply a relative path keeps it, so app assets
        // shadow AAR assets and earlier AARs shadow later ones; the count is of files actually
        // copied.
        for (Path src : assetSources) if (Files.isDirectory(src)) assetCount += copyTree(src, assets, false);

        // ---- c. manifest ----
        int merged = mergeManifests(android.resolve("AndroidManifest.xml"));

        // ---- d. aapt ----
        Path gen = target.resolve("generated-sources/aapt");
        // Cleared so R.java files of packages no longer present are not compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -f overwrites the output, -m writes R.java into package directories under -J, and
        // --auto-add-overlay lets later -S folders add resources the first lacks; -I links against
        // the framework apk.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", android.resolve("AndroidManifest.xml").toString(), "-I", framework.toString()));
        // aapt scans -S folders left to right and the first match wins, so app res override any
        // AAR resource of the same name.
        if (hasAppRes) cmd.addAll(List.of("-S", appRes.toString()));
        // Only main AARs ("m" prefix) with at least one res file are linked; test-only AAR
        // resources never reach resources.ap_.
        for (Path d : aarDirs()) if (d.getFileName().toString().startsWith("m") && hasResFiles(d.resolve("res"))) cmd.addAll(List.of("-S", d.resolve("res").toString()));
        // Always passed last, so the compat declarations of ids and placeholders are always
        // present, even with no other res.
        cmd.addAll(List.of("-S", compatRes.toString()));
        // -A is given only when some asset was copied, because the folder otherwise may not exist.
        if (assetCount > 0) cmd.addAll(List.of("-A", assets.toString()));
        Path apk = android.resolve("resources.ap_");
        // --output-text-symbols writes R.txt into the android folder, which step e reads as the
        // merged symbol table.
        cmd.addAll(List.of("-F", apk.toString(), "-J", gen.toString(), "--output-text-symbols", android.toString()));
        Path aaptLog = android.resolve("aapt.log");
        // All aapt output goes to aapt.log rather than the console.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(aaptLog.toFile()).start();
        int rc = p.waitFor();
        if (rc != 0) {
            List<String> lines = Files.readAllLines(aaptLog);
            System.err.println("[aar-resources] aapt failed (" + rc + "): " + String.join(" ", cmd));
            // At most 60 lines mentioning "error", case ignored, are echoed; the full output stays
            // in the log.
            lines.stream().filter(l -> l.toLowerCase().contains("error")).limit(60).forEach(System.err::println);
            System.err.println("[aar-resources] full log: " + aaptLog);
            // Exits the JVM with status 1 so exec-maven-plugin fails the build.
            System.exit(1);
        }

        // ---- e. R.java per AAR package ----
        Map<String, String> symbols = readSymbols(android.resolve("R.txt"));
        Map<String, Set<String>> perPackage = new TreeMap<>();
        for (Path d : aarDirs()) {
            // Only main AARs are considered, matching the -S folders given to aapt.
            if (!d.getFileName().toString().startsWith("m")) continue;
            Path rtxt = d.resolve("R.txt"), man = d.resolve("AndroidManifest.xml");
            // An AAR without symbols or without a manifest gets no R class.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(man)) continue;
            String pkg = manifestPackage(man);
            // The app package is skipped because aapt already wrote its R.java; AARs sharing a
            // package fill one set and so one R class.
            if (pkg == null || pkg.equals(appPackage)) continue;
            Set<String> set = perPackage.computeIfAbsent(pkg, k -> new TreeSet<>());
            for (String l : Files.readAllLines(rtxt)) {
                // A line "int id foo 0x7f..." yields the key "id foo"; styleable array lines keep
                // only type and name here, their values come from the merged table.
                String[] f = l.trim().split("\\s+");
                if (f.length >= 3) set.add(f[1] + " " + f[2]);
            }
        }
        List<String> missing = new ArrayList<>();
        for (var e : perPackage.entrySet()) writeR(gen, e.getKey(), e.getValue(), symbols, missing);
        // Written even when empty, so a stale list from an earlier run does not remain.
        Files.write(android.resolve("missing-symbols.txt"), missing);

        // ---- f. Robolectric's test_config.properties ----
        Path cfg = target.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", android.resolve("AndroidManifest.xml").toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", appPackage);
        try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "generated by tools/AarResources.java"); }

        log("manifest: " + merged + " library elements merged in; aapt linked resources.ap_ (" + assetCount
                + " asset files); R.java for " + appPackage + " and " + perPackage.size() + " library packages ("
                + missing.size() + " library symbols absent from the merged resources: missing-symbols.txt); "
                + String.format("%.1f s", (System.nanoTime() - t0) / 1e9));
    }

    // ------------------------------------------------------------------ AARs

    static List<Path> split(String s) {
        // Splits on the platform path separator (':' on Linux), trims entries and drops blank
        // ones, so "a.aar::b.aar" gives two paths.
        List<Path> r = new ArrayList<>();
        for (String x : s.split(Pattern.quote(File.pathSeparator))) if (!x.isBlank()) r.add(Paths.get(x.trim()));
        return r;
    }

    /**
     * Besides each file's path, size and mtime, a "--" line ends each list, so moving one AAR from
     * the test list to the main list changes the stamp; list order also counts.
     */
    static String stamp(List<Path> aars, List<Path> testAars, List<Path> testJars) throws IOException {
        StringBuilder sb = new StringBuilder("tool " + TOOL_VERSION + "\n");
        for (List<Path> l : List.of(aars, testAars, testJars)) {
            for (Path p : l) sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
            sb.append("--\n");
        }
        return sb.toString();
    }

    /**
     * Fails at the first listed path that is gone; an empty list counts as still there.
     */
    static boolean extractedStillThere(Path listFile) throws IOException {
        try (Stream<String> s = Files.lines(listFile)) {
            return s.allMatch(l -> Files.exists(Paths.get(l)));
        }
    }

    /** AAR folders in class-path order: m001-name (main), t005-name (test only) */
    static List<Path> aarDirs() throws IOException {
        // Missing before the first extraction, in which case no AAR folders exist yet.
        Path d = android.resolve("aar");
        if (!Files.isDirectory(d)) return List.of();
        try (Stream<Path> s = Files.list(d)) {
            // Sorting by the name without its first letter orders m and t folders together by
            // index, e.g. "m002-x" before "t004-y"; the order holds while indexes fit the three
            // digits of the folder name.
            return s.sorted(Comparator.comparing(x -> x.getFileName().toString().substring(1))).toList();
        }
    }

    static void extractAar(Path aar, int index, Path classesOut, List<String> extracted, Set<String> seen, boolean main) throws IOException {
        // Only a trailing ".aar" is removed from the folder name.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = android.resolve("aar").resolve(String.format("%s%03d-%s", main ? "m" : "t", index, name));
        Files.createDirectories(dir);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unzipJar(in, classesOut, extracted, seen); }
                } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(n).normalize();
                    // Entries whose normalized path leaves the AAR folder, such as "../x", are
                    // skipped.
                    if (!out.startsWith(dir)) continue;
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
    }

    static void unzipJar(InputStream jar, Path out, List<String> extracted, Set<String> seen) throws IOException {
        // The stream is not closed here; the caller's try-with-resources closes the underlying
        // input.
        ZipInputStream z = new ZipInputStream(new BufferedInputStream(jar));
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Jar manifests and signature files are skipped, since many jars unpack into one
            // shared folder.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            // Entry names that are absolute or contain ".." are skipped so nothing is written
            // outside the output folder.
            if (n.startsWith("/") || n.contains("..")) continue;
            // seen.add returns false for a name already written, so with duplicates the earliest
            // jar in class-path order wins.
            if (!seen.add(n)) continue; // first in class-path order wins
            Path f = out.resolve(n);
            Files.createDirectories(f.getParent());
            // Copies only the current entry; ZipInputStream reports end of stream at the entry's
            // end.
            Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            // Every written file is listed so a later non-cached run can delete it.
            extracted.add(f.toString());
        }
    }

    // ------------------------------------------------------------------ framework

    static void readFramework() throws Exception {
        // The dump is read line by line while aapt runs; stderr is merged in so the process cannot
        // block on a full error pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework.toString()).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([\\w]+/[\\w.]+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                // An entry is kept only when its flags have bit 0x40000000 set, which this set
                // treats as public; the key is the "type/name" part, such as "attr/lStar".
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) publicFramework.add(m.group(1));
            }
        }
        // A zero-entry result also fails, so a wrong or unreadable apk does not silently turn
        // every android: attr into a placeholder.
        if (p.waitFor() != 0 || publicFramework.isEmpty()) throw new IllegalStateException("aapt dump resources " + framework + " failed");
    }

    /**
     * Name lookups here always use the attr type, e.g. "attr/layout_width".
     */
    static boolean frameworkAttr(String name) { return publicFramework.contains("attr/" + name); }

    // ------------------------------------------------------------------ res rewriting

    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Matches self-closing and bodied macro elements together with the whitespace before them, so
     * removing a definition leaves no blank line.
     */
    static final Pattern MACRO_ANY = Pattern.compile("\\s*<macro\\b[^>]*?(/>|>.*?</macro>)", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    /**
     * ID_SELF and ID_BODY capture the attributes of an id element in group 1 so they can be moved
     * onto an item element.
     */
    static final Pattern ID_SELF = Pattern.compile("<id(\\s[^>]*?)/>");
    static final Pattern ID_BODY = Pattern.compile("<id(\\s[^>]*?)>[^<]*</id>");
    /**
     * The lazy body with DOTALL takes an attr element up to its first closing tag, so enum and
     * flag children are dropped with it.
     */
    static final Pattern ANDROID_ATTR_DECL = Pattern.compile("<attr\\b([^>]*?)\\bname=\"android:([\\w]+)\"([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL);
    /**
     * Only values ending in % or %p match, e.g. "50%p"; a dimen such as "12dp" is untouched.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen(\\s[^>]*?)>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern ID_REF = Pattern.compile("@\\+?id/([\\w.]+)");
    static final Pattern STYLE_ITEM_ANDROID = Pattern.compile("\\s*<item\\s+name=\"android:([\\w]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:([\\w]+)=\"[^\"]*\"");
    /**
     * Group 1 is @ or ?, group 2 the optional type, group 3 the name: "?android:attr/textColor"
     * gives ?, attr, textColor.
     */
    static final Pattern FW_REF = Pattern.compile("([@?])android:(?:(\\w+)/)?([\\w.]+)");
    /**
     * Two alternatives cover type before name and name before type; exactly one of the two groups
     * is set on a match.
     */
    static final Pattern ITEM_ID_DECL = Pattern.compile("<item\\s[^>]*type=\"id\"[^>]*name=\"([\\w.]+)\"|<item\\s[^>]*name=\"([\\w.]+)\"[^>]*type=\"id\"");

    /**
     * Only XML files directly inside values* folders are scanned, and the contains check skips
     * files without macros before the regex runs.
     */
    static void collectMacros(Path res) throws IOException {
        for (Path f : files(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
            String s = Files.readString(f);
            if (!s.contains("<macro")) continue;
            Matcher m = MACRO_DEF.matcher(s);
            while (m.find()) macros.put(m.group(1), unescapeXml(m.group(2).trim()));
        }
    }

    static String expandMacro(String name, int depth) {
        String v = macros.get(name);
        if (v == null) throw new IllegalStateException("undefined macro @macro/" + name);
        if (depth > 10) throw new IllegalStateException("macro loop at @macro/" + name);
        Matcher m = MACRO_REF.matcher(v);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(expandMacro(m.group(1), depth + 1)));
        m.appendTail(sb);
        return sb.toString();
    }

    static void rewriteTree(Path res, Path root) throws IOException {
        for (Path f : files(res)) {
            // Files under raw* folders are left as they are, since their XML is packaged verbatim.
            if (!f.toString().endsWith(".xml") || f.getParent().getFileName().toString().startsWith("raw")) continue;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            String s = Files.readString(f), o = s;
            s = rewrite(s, values);
            // Writes back only when something changed, so untouched files keep their modification
            // time.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    /**
     * Steps run in this order so that text produced by macro expansion is also seen by the id,
     * attribute and reference passes below.
     */
    static String rewrite(String s, boolean values) {
        // macros: expand where used, drop the definitions
        if (s.contains("@macro/")) {
            Matcher m = MACRO_REF.matcher(s);
            StringBuilder sb = new StringBuilder();
            // The expansion is escaped again because collection unescaped it; a body written "a
            // &amp; b" is stored as "a & b" and put back as "a &amp; b".
            while (m.find()) { macroCount++; m.appendReplacement(sb, Matcher.quoteReplacement(escapeXml(expandMacro(m.group(1), 0)))); }
            m.appendTail(sb);
            s = sb.toString();
        }
        // Definitions are dropped only from values files, the only place collectMacros reads them.
        if (values && s.contains("<macro")) s = MACRO_ANY.matcher(s).replaceAll("");
        if (values) {
            // <id name="x"/> -> <item type="id" name="x"/>
            s = ID_SELF.matcher(s).replaceAll("<item type=\"id\"$1/>");
            s = ID_BODY.matcher(s).replaceAll("<item type=\"id\"$1/>");
            // android: attrs referenced in styleables: no format / children; unknown to API 29 -> placeholder app attr
            Matcher m = ANDROID_ATTR_DECL.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String a = m.group(2);
                // An android: attr public in API 29 becomes a bare reference with no format or
                // children.
                if (frameworkAttr(a)) m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"android:" + a + "\"/>"));
                else { placeholders.add("android_" + a); m.appendReplacement(sb, Matcher.quoteReplacement("<attr name=\"android_" + a + "\"/>")); }
            }
            m.appendTail(sb);
            s = sb.toString();
            // fraction dimens
            s = FRACTION_DIMEN.matcher(s).replaceAll("<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
            // style items on framework attrs unknown to API 29
            m = STYLE_ITEM_ANDROID.matcher(s);
            sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttr(m.group(1)) ? m.group() : ""));
            m.appendTail(sb);
            s = sb.toString();
            // ids declared here
            m = ITEM_ID_DECL.matcher(s);
            while (m.find()) ids.add(m.group(1) != null ? m.group(1) : m.group(2));
        } else {
            // XML attributes android:X unknown to API 29 (android:lStar in color-v31 ...) are dropped
            Matcher m = XML_ANDROID_ATTR.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(frameworkAttr(m.group(1)) ? m.group() : ""));
            m.appendTail(sb);
            s = sb.toString();
        }
        // references to framework resources unknown to API 29
        if (s.contains("android:")) {
            Matcher m = FW_REF.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // A reference with no type, such as ?android:textColor, is taken as an attr.
                String type = m.group(2) == null ? "attr" : m.group(2), name = m.group(3);
                // An @android: reference with no type is kept as written.
                if (m.group(2) == null && m.group(1).equals("@")) { m.appendReplacement(sb, Matcher.quoteReplacement(m.group())); continue; }
                // References to public resources, or with a type outside the known list, are kept.
                if (publicFramework.contains(type + "/" + name) || !isResType(type)) { m.appendReplacement(sb, Matcher.quoteReplacement(m.group())); continue; }
                String repl = switch (type) {
                    // An unknown framework color, e.g. @android:color/system_accent1_100, becomes
                    // a fixed grey and an unknown dimen becomes 0dp; other unknown types stay for
                    // aapt to report.
                    case "color" -> "#FF808080";
                    case "dimen" -> "0dp";
                    default -> m.group(); // left for aapt to report
                };
                m.appendReplacement(sb, Matcher.quoteReplacement(repl));
            }
            m.appendTail(sb);
            s = sb.toString();
        }
        // every id referenced anywhere gets declared (forward references)
        Matcher m = ID_REF.matcher(s);
        while (m.find()) ids.add(m.group(1));
        return s;
    }

    static boolean isResType(String t) {
        // Resource types this pass will try to replace; any other word after "android:" and before
        // "/" is left alone.
        return Set.of("attr", "color", "dimen", "drawable", "string", "style", "id", "integer", "bool", "layout", "anim",
                "animator", "array", "fraction", "interpolator", "mipmap", "plurals", "raw", "xml", "font", "transition").contains(t);
    }

    /**
     * One tab-separated entry per line; backslashes and newlines in macro values are escaped so
     * each value stays on one line.
     */
    static void writeCompat(Path f) throws IOException {
        List<String> l = new ArrayList<>();
        l.add("macroCount\t" + macroCount);
        for (var e : macros.entrySet()) l.add("macro\t" + e.getKey() + "\t" + e.getValue().replace("\\", "\\\\").replace("\n", "\\n"));
        for (String s : ids) l.add("id\t" + s);
        for (String s : placeholders) l.add("placeholder\t" + s);
        Files.write(f, l);
    }

    static void readCompat(Path f) throws IOException {
        for (String line : Files.readAllLines(f)) {
            // Limit 3 keeps any tabs inside a macro value in the third field.
            String[] x = line.split("\t", 3);
            switch (x[0]) {
                case "macroCount" -> macroCount = Integer.parseInt(x[1]);
                case "macro" -> macros.put(x[1], unescapeCompat(x[2]));
                case "id" -> ids.add(x[1]);
                case "placeholder" -> placeholders.add(x[1]);
                // Unknown kinds are ignored.
                default -> { }
            }
        }
    }

    private static String unescapeCompat(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // "\n" becomes a newline and any other escaped character stands for itself, so "a\\b"
            // gives "a\b"; a lone trailing backslash is kept.
            if (c == '\\' && i + 1 < s.length()) { char n = s.charAt(++i); sb.append(n == 'n' ? '\n' : n); }
            else sb.append(c);
        }
        return sb.toString();
    }

    /**
     * & is replaced first so the entities added after it are not escaped twice; > is left as it
     * is.
     */
    static String escapeXml(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }

    static String unescapeXml(String s) {
        // &amp; is replaced last, so "&amp;lt;" ends as "&lt;" rather than "<".
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    // ------------------------------------------------------------------ manifest merge

    static int mergeManifests(Path out) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for every getAttributeNS lookup of android: and tools:
        // attributes below.
        f.setNamespaceAware(true);
        DocumentBuilder b = f.newDocumentBuilder();
        Path appManifest = base.resolve("src/main/AndroidManifest.xml");
        Document doc;
        if (Files.exists(appManifest)) doc = b.parse(appManifest.toFile());
        else doc = b.parse(new ByteArrayInputStream(("<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"" + appPackage
                + "\"><application/></manifest>").getBytes(StandardCharsets.UTF_8)));
        Element manifest = doc.getDocumentElement();
        // The package is filled in only when absent, so the manifest's own package wins over
        // --package.
        if (manifest.getAttribute("package").isEmpty()) manifest.setAttribute("package", appPackage);
        String pkg = manifest.getAttribute("package");
        Element app = child(manifest, "application");
        if (app == null) { app = doc.createElement("application"); manifest.appendChild(app); }
        // App component names are made fully qualified before merging, so findNamed compares them
        // with the libraries' qualified names.
        qualifyNames(app, pkg);
        int merged = 0;
        for (Path d : aarDirs()) {
            // Only main AARs contribute; test-only manifests are never merged.
            if (!d.getFileName().toString().startsWith("m")) continue;
            Path man = d.resolve("AndroidManifest.xml");
            if (!Files.exists(man)) continue;
            Document lib = b.parse(man.toFile());
            Element lm = lib.getDocumentElement();
            String libPkg = lm.getAttribute("package");
            for (Element e : children(lm)) {
                String tag = e.getTagName();
                if (tag.equals("uses-permission") || tag.equals("uses-permission-sdk-23") || tag.equals("permission")) {
                    // A permission element is added only when the app manifest has none with the
                    // same tag and android:name, and it goes before application.
                    if (findNamed(manifest, tag, e.getAttributeNS(ANDROID_NS, "name")) == null) {
                        Node n = doc.importNode(e, true);
                        manifest.insertBefore(n, app);
                        merged++;
                    }
                }
            }
            Element la = child(lm, "application");
            if (la == null) continue;
            // Library components are qualified with the library's own package, so ".Foo" in a
            // library points into that library.
            qualifyNames(la, libPkg);
            for (Element e : children(la)) {
                String name = e.getAttributeNS(ANDROID_NS, "name");
                // Elements without android:name are always appended, never merged.
                Element existing = name.isEmpty() ? null : findNamed(app, e.getTagName(), name);
                if (existing == null) { app.appendChild(doc.importNode(e, true)); merged++; continue; }
                String node = existing.getAttributeNS(TOOLS_NS, "node");
                // An app element marked tools:node remove or replace keeps the library's version
                // out.
                if (node.equals("remove") || node.equals("replace")) continue;
                mergeInto(doc, existing, e);
                merged++;
            }
        }
        // remove tools:node="remove" elements, tools: attributes; ${applicationId}; android: attributes unknown to API 29
        cleanup(manifest, pkg);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream os = Files.newOutputStream(out)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
        return merged;
    }

    static void mergeInto(Document doc, Element into, Element from) {
        NamedNodeMap attrs = from.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getNamespaceURI() != null && a.getNamespaceURI().equals(TOOLS_NS)) continue;
            if (a.getNamespaceURI() != null && a.getNamespaceURI().equals("http://www.w3.org/2000/xmlns/")) continue;
            // Only attributes the existing element lacks are copied, so values already there win;
            // tools: attributes and namespace declarations are skipped.
            if (!into.hasAttributeNS(a.getNamespaceURI(), a.getLocalName() == null ? a.getName() : a.getLocalName()))
                into.setAttributeNodeNS((Attr) doc.importNode(a, true));
        }
        for (Element c : children(from)) {
            String name = c.getAttributeNS(ANDROID_NS, "name");
            if (!name.isEmpty()) {
                // A named child is added unless a child with the same tag and name exists; an
                // unnamed one only if the element has no child with that tag at all.
                if (findNamed(into, c.getTagName(), name) == null) into.appendChild(doc.importNode(c, true));
            } else if (child(into, c.getTagName()) == null) into.appendChild(doc.importNode(c, true));
        }
    }

    static void qualifyNames(Element app, String pkg) {
        for (Element e : children(app)) {
            String tag = e.getTagName();
            // Only component tags are qualified; an activity-alias also gets its targetActivity
            // qualified.
            if (Set.of("activity", "activity-alias", "service", "receiver", "provider").contains(tag)) {
                qualify(e, "name", pkg);
                if (tag.equals("activity-alias")) qualify(e, "targetActivity", pkg);
            }
        }
        qualify(app, "name", pkg);
    }

    static void qualify(Element e, String attr, String pkg) {
        String v = e.getAttributeNS(ANDROID_NS, attr);
        // Nothing changes when the attribute or the package is empty.
        if (v.isEmpty() || pkg == null || pkg.isEmpty()) return;
        // With pkg "com.x": ".Main" becomes "com.x.Main", "Main" becomes "com.x.Main", and
        // "a.b.Main" is left.
        if (v.startsWith(".")) e.setAttributeNS(ANDROID_NS, "android:" + attr, pkg + v);
        else if (!v.contains(".")) e.setAttributeNS(ANDROID_NS, "android:" + attr, pkg + "." + v);
    }

    static void cleanup(Element e, String pkg) {
        for (Element c : children(e)) {
            // children returns a snapshot list, so removing during the loop skips no sibling.
            if (c.getAttributeNS(TOOLS_NS, "node").equals("remove") || c.getAttributeNS(TOOLS_NS, "node").equals("removeAll")) {
                e.removeChild(c);
                continue;
            }
            cleanup(c, pkg);
        }
        NamedNodeMap attrs = e.getAttributes();
        // Attributes are walked backwards because each removal shifts the later indexes of the
        // live attribute map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String ns = a.getNamespaceURI();
            // Drops tools: attributes and the xmlns declaration that binds the tools namespace.
            if (TOOLS_NS.equals(ns) || ("http://www.w3.org/2000/xmlns/".equals(ns) && TOOLS_NS.equals(a.getValue()))) {
                e.removeAttributeNode(a);
            } else if (ANDROID_NS.equals(ns) && !frameworkAttr(a.getLocalName())) {
                e.removeAttributeNode(a);
            } else if (a.getValue().contains("${applicationId}")) {
                // ${applicationId} is replaced by the manifest package in any remaining attribute
                // value.
                a.setValue(a.getValue().replace("${applicationId}", pkg));
            }
        }
    }

    static Element findNamed(Element parent, String tag, String name) {
        for (Element c : children(parent))
            if (c.getTagName().equals(tag) && c.getAttributeNS(ANDROID_NS, "name").equals(name)) return c;
        return null;
    }

    static Element child(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        // Only element children are kept; text and comment nodes are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element x) l.add(x);
        return l;
    }

    static String manifestPackage(Path man) throws IOException {
        // Read from the raw text with a regex rather than a parser; a manifest without a package
        // attribute gives null.
        Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(man));
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------------ R.java

    /** "type name" -> "int 0x7f..." or "int[] { ... }" from aapt's R.txt */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            // Limit 4 keeps the braces of an array in one field: "int[] styleable Foo { 0x1, 0x2
            // }" maps "styleable Foo" to "int[] { 0x1, 0x2 }"; shorter lines are skipped.
            String[] f = l.trim().split("\\s+", 4);
            if (f.length == 4) m.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return m;
    }

    static void writeR(Path gen, String pkg, Set<String> wanted, Map<String, String> symbols, List<String> missing) throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String w : wanted) {
            String v = symbols.get(w);
            String[] tn = w.split(" ");
            // A library symbol absent from the merged table is listed as missing and left out of
            // the class.
            if (v == null) { missing.add(pkg + " " + w); continue; }
            String[] kv = v.split(" ", 2);
            StringBuilder sb = byType.computeIfAbsent(tn[0], k -> new StringBuilder());
            // The int[] form marks styleable arrays; any other kind is written as a plain int.
            if (kv[0].equals("int[]")) sb.append("    public static final int[] ").append(tn[1]).append(" = ").append(kv[1]).append(";\n");
            else sb.append("    public static final int ").append(tn[1]).append(" = ").append(kv[1]).append(";\n");
        }
        StringBuilder r = new StringBuilder("/* generated by tools/AarResources.java from the library's R.txt with the merged ids */\n");
        r.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        // Types come out sorted by the TreeMap, names sorted by the caller's TreeSet, so the
        // output is stable from run to run.
        for (var e : byType.entrySet())
            r.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey()).append("() {}\n").append(e.getValue()).append("  }\n");
        r.append("}\n");
        // Overwrites whatever R.java an earlier package of the same name produced in this run.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, r);
    }

    // ------------------------------------------------------------------ files

    static List<Path> files(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Sorted so every walk visits files in a fixed order, which decides macro redefinitions
        // and which copy wins in copyTree.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().toList(); }
    }

    static boolean hasResFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return false;
        try (Stream<Path> s = Files.walk(res)) { return s.anyMatch(Files::isRegularFile); }
    }

    static int copyTree(Path from, Path to) throws IOException { return copyTree(from, to, true); }

    /**
     * Counts only files actually copied; with overwrite off, an existing target is left and not
     * counted.
     */
    static int copyTree(Path from, Path to, boolean overwrite) throws IOException {
        int n = 0;
        for (Path f : files(from)) {
            String fn = f.getFileName().toString();
            if (fn.startsWith(".")) continue; // aapt ignores dot files anyway
            // The relative path goes through a string so it resolves against the target even when
            // the two paths come from different file systems.
            Path t = to.resolve(from.relativize(f).toString());
            if (!overwrite && Files.exists(t)) continue;
            Files.createDirectories(t.getParent());
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            n++;
        }
        return n;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Files are deleted on visit and folders after their contents, so the tree empties
        // bottom-up; a missing path is a no-op.
        Files.walkFileTree(p, new SimpleFileVisitor<>() {
            @Override public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
            @Override public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException { Files.delete(d); return FileVisitResult.CONTINUE; }
        });
    }
}
