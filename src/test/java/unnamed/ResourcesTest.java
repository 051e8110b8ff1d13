package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/** The shipped layout and display properties hold every key the code reads, in the form it reads. */
public class ResourcesTest {
	private static final Pattern READ = Pattern.compile("(resourceProps|displayProps)\\s*\\.getProperty\\(\\s*\"([^\"]+)\"\\s*\\)");
	private static final Pattern PARSED = Pattern.compile("parseInt\\(\\s*(?:\\w+\\.)*resourceProps\\s*\\.getProperty\\(\\s*\"([^\"]+)\"");

	@Test
	public void everyKeyTheCodeReadsIsShipped() throws Exception {
		MainFrame3.loadResources();
		List<String> missing = new ArrayList<>();
		List<String> notNumbers = new ArrayList<>();
		List<String> noImage = new ArrayList<>();
		try (Stream<Path> sources = Files.walk(Paths.get(System.getProperty("basedir", "../.."), "src/main/java"))) {
			for (Path source : (Iterable<Path>) sources.filter(p -> p.toString().endsWith(".java"))::iterator) {
				String code = Files.readString(source);
				Matcher m = READ.matcher(code);
				while (m.find()) {
					String value = (m.group(1).equals("resourceProps") ? MainFrame3.resourceProps : MainFrame3.displayProps).getProperty(m.group(2));
					if (value == null)
						missing.add(m.group(2));
					else if (m.group(2).endsWith(".icon") && !new File(value).exists())
						noImage.add(m.group(2));
				}
				m = PARSED.matcher(code);
				while (m.find())
					if (!MainFrame3.resourceProps.getProperty(m.group(1), "").trim().matches("-?\\d+"))
						notNumbers.add(m.group(1));
			}
		}
		assertEquals("missing keys", List.of(), missing);
		assertEquals("keys the code parses as numbers", List.of(), notNumbers);
		assertEquals("icons without an image", List.of(), noImage);
		assertTrue(MainFrame3.displayProps.getProperty("mainFrame.title").length() > 0);
	}

	@Test
	public void theLargerAndMediumTextSizesHaveTheKeysOfClassicWithLargerFonts() throws Exception {
		// ApplicationTextSize 1 larger, 2 medium, 3 classic, as a start after the choice reads them.
		int[] sizes = new int[4];
		Set<Object> keys = new HashSet<>();
		for (int setting = 3; setting >= 1; setting--) {
			LicenseManager.getInstance().setSetting("ApplicationTextSize", String.valueOf(setting));
			MainFrame3.resourceProps.clear();
			MainFrame3.loadResources();
			sizes[setting] = Integer.parseInt(MainFrame3.resourceProps.getProperty("contentPanel.mainMenu.fontSize"));
			if (setting == 3)
				keys.addAll(MainFrame3.resourceProps.keySet());
			assertEquals(keys, MainFrame3.resourceProps.keySet());
		}
		assertTrue(sizes[1] > sizes[2] && sizes[2] > sizes[3]);
	}
}
