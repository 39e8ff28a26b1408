/*
 * Validates single names and dot-separated package paths against regular expressions through one
 * lazily created shared instance. A name is a letter followed by letters, digits or underscores; a
 * package is one or more such names joined by dots.
 */
package melrotra.item.util;

import java.util.regex.Pattern;

public class NamePackageChecker {

	private static final String nameRegex = "[a-zA-Z][a-zA-Z0-9_]*";
	private Pattern patternName = Pattern.compile(nameRegex);

	/**
	 * Every segment must match nameRegex on its own, so "a.b1" passes while "a..b" and "1a.b"
	 * fail.
	 */
	public static final String packageRegex = "(("
			+ NamePackageChecker.nameRegex + ")\\.)*("
			+ NamePackageChecker.nameRegex + ")";
	private Pattern patternPackage = Pattern.compile(packageRegex);

	private static NamePackageChecker instance;

	private NamePackageChecker() {
	}

	public static NamePackageChecker getInstance() {
		if (instance == null) {
			instance = new NamePackageChecker();
		}
		return instance;
	}

	public boolean nameIsValid(final String strName) {
		return patternName.matcher(strName).matches();
	}

	public boolean packageIsValid(final String strPackage) {
		return patternPackage.matcher(strPackage).matches();
	}

	/**
	 * A qualified name has the same shape as a package, so the package pattern is reused.
	 */
	public boolean namePackageIsValid(final String strNamePackage) {
		return patternPackage.matcher(strNamePackage).matches();
	}

}
