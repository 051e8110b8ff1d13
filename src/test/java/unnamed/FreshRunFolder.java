package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Before the tests of a test JVM (one per test class) run, makes the working folder (target/run) a
 * fresh copy of the shipped folders that the build put in target/shipped, with an empty user folder.
 */
public class FreshRunFolder extends RunListener {
	@Override
	public void testRunStarted(Description description) throws IOException {
		Path run = Paths.get("").toAbsolutePath();
		Path shipped = run.resolveSibling("shipped");
		try (Stream<Path> old = Files.list(run)) {
			for (Path p : (Iterable<Path>) old::iterator)
				delete(p);
		}
		try (Stream<Path> files = Files.walk(shipped)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path copy = run.resolve(shipped.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(copy);
				else
					Files.copy(p, copy, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void delete(Path p) throws IOException {
		try (Stream<Path> tree = Files.walk(p)) {
			for (Path q : (Iterable<Path>) tree.sorted(Comparator.reverseOrder())::iterator)
				Files.delete(q);
		}
	}
}
