// Rewrites android.support.* references in library jars to androidx, as Gradle's Jetifier does,
// and unpacks the result into a classes directory, over the originals that aapt.sh put there.
// Run by Maven (maven-antrun-plugin, phase generate-sources, after aapt.sh) with
// jetifier-processor on the classpath:
//   java -cp <jetifier classpath> Jetify.java <classes dir> <jar>[<path separator><jar>...]...
// Fails if no jar is given or if any class still refers to android/support afterwards.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import com.android.tools.build.jetifier.processor.TransformationResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Jetify {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            throw new IllegalArgumentException("usage: Jetify.java <classes dir> <jar>...");
        }
        Path classes = Path.of(args[0]);
        List<File> jars = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            for (String jar : args[i].split(File.pathSeparator)) {
                if (!jar.isEmpty()) jars.add(new File(jar));
            }
        }
        if (jars.isEmpty()) throw new IllegalArgumentException("Jetify: no jar to jetify");

        Path work = Files.createTempDirectory("jetify");
        try {
            Set<FileMapping> mappings = new LinkedHashSet<>();
            List<File> outs = new ArrayList<>();
            for (int i = 0; i < jars.size(); i++) {
                File in = jars.get(i);
                if (!in.isFile()) throw new IOException("Jetify: no such jar: " + in);
                File out = work.resolve(i + "-" + in.getParentFile().getName() + ".jar").toFile();
                mappings.add(new FileMapping(in, out));
                outs.add(out);
            }
            Processor processor = Processor.Companion.createProcessor4(
                    ConfigParser.INSTANCE.loadDefaultConfig(),
                    false,  // reversedMode
                    false,  // rewritingSupportLib
                    true,   // useFallbackIfTypeIsMissing
                    false,  // allowAmbiguousPackages
                    false,  // stripSignatures
                    null,   // dataBindingVersion
                    TimestampsPolicy.Companion.getKEEP_PREVIOUS());
            TransformationResult result = processor.transform2(mappings, true, false);

            List<String> left = new ArrayList<>();
            for (File out : outs) {
                if (!out.isFile()) throw new IOException("Jetify: Jetifier wrote no " + out);
                unzip(out, classes, left);
            }
            if (!left.isEmpty()) {
                throw new IllegalStateException("Jetify: still referring to android/support: " + left);
            }
            System.out.println("Jetify: " + jars.size() + " jars, " + result.getNumberOfLibsModified()
                    + " rewritten, unpacked into " + classes);
        } finally {
            try (Stream<Path> walk = Files.walk(work)) {
                walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    private static void unzip(File jar, Path dir, List<String> left) throws IOException {
        Path root = dir.toAbsolutePath().normalize();
        try (ZipFile zip = new ZipFile(jar)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                Path target = root.resolve(entry.getName()).normalize();
                if (!target.startsWith(root)) throw new IOException("Jetify: bad entry " + entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                    continue;
                }
                byte[] bytes;
                try (InputStream in = zip.getInputStream(entry)) {
                    bytes = in.readAllBytes();
                }
                if (entry.getName().endsWith(".class")
                        && new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support")) {
                    left.add(entry.getName());
                }
                Files.createDirectories(target.getParent());
                Files.write(target, bytes);
            }
        }
    }
}
