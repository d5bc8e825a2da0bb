/*
 * Regular-expression validators for form input, each offered for a TextView's current text and for
 * a plain String with the same pattern. Pattern.matches requires the whole value to match.
 * Length-limited checks build their quantifier by replacing SIZELIMIT with the two limits, so
 * limits 2 and 40 yield {2,40} and the value must be 2 to 40 characters from the allowed set.
 */
package com.cyberen.sdk.core.internal.helpers;

import android.widget.TextView;

import java.util.regex.Pattern;

public class PatternHelper {
	
	public static boolean isAddressValid(TextView tv, int lowerSizeLimit, int upperSizeLimit) {
		// Allows letters, digits, apostrophe, hyphen, comma, period and space; a lower limit above
		// the upper one makes the pattern invalid and Pattern throws.
		String regex = "^[A-Za-z0-9'\\-,. ]{SIZELIMIT}$";
		String value = tv.getText().toString();
		return Pattern.matches(regex.replace("SIZELIMIT", lowerSizeLimit + "," + upperSizeLimit), value);
	}
	
	public static boolean isAddressValid(String value, int lowerSizeLimit, int upperSizeLimit) {
		String regex = "^[A-Za-z0-9'\\-,. ]{SIZELIMIT}$";
		return Pattern.matches(regex.replace("SIZELIMIT", lowerSizeLimit + "," + upperSizeLimit), value);
	}
	
	public static boolean isEmailValid(TextView tv, boolean hasSmallTLD) {
		// The part after the last dot must be letters only, 2 to 4 of them with hasSmallTLD and 2
		// to 6 otherwise, e.g. a seven-letter ending fails both.
		String regex = hasSmallTLD ? "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$" : "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$";
		String value = tv.getText().toString();
		return Pattern.matches(regex, value);
	}
	
	public static boolean isEmailValid(String value, boolean hasSmallTLD) {
		String regex = hasSmallTLD ? "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}$" : "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$";
		return Pattern.matches(regex, value);
	}
	
	public static boolean isNameValid(TextView tv, int lowerSizeLimit, int upperSizeLimit) {
		// Same character set as addresses but without digits.
		String regex = "^[A-Za-z'\\-,. ]{SIZELIMIT}$";
		String value = tv.getText().toString();
		return Pattern.matches(regex.replace("SIZELIMIT", lowerSizeLimit + "," + upperSizeLimit), value);
	}
	
	public static boolean isNameValid(String value, int lowerSizeLimit, int upperSizeLimit) {
		String regex = "^[A-Za-z'\\-,. ]{SIZELIMIT}$";
		return Pattern.matches(regex.replace("SIZELIMIT", lowerSizeLimit + "," + upperSizeLimit), value);
	}
	
	public static boolean isPasswordValid(TextView tv, int lowerSizeLimit, int upperSizeLimit) {
		// Spaces are not allowed; inside the class the escaped caret and the braces are literal
		// characters.
		String regex = "^[A-Za-z0-9!@#$%*()/?|\\^{}`~&'+\\-=_,.]{SIZELIMIT}$";
		String value = tv.getText().toString();
		return Pattern.matches(regex.replace("SIZELIMIT", lowerSizeLimit + "," + upperSizeLimit), value);
	}
	
	public static boolean isPasswordValid(String value, int lowerSizeLimit, int upperSizeLimit) {
		String regex = "^[A-Za-z0-9!@#$%*()/?|\\^{}`~&'+\\-=_,.]{SIZELIMIT}$";
		return Pattern.matches(regex.replace("SIZELIMIT", lowerSizeLimit + "," + upperSizeLimit), value);
	}
	
	public static boolean isPhoneNumberValid(TextView tv) {
		// Ten digits as 3-3-4, with optional parentheses around the first group and an optional
		// hyphen or space after each of the first two groups, e.g. (555) 123-4567 or 5551234567.
		String regex = "^\\(?\\d{3}\\)?[- ]?\\d{3}[- ]?\\d{4}$";
		String value = tv.getText().toString();
		return Pattern.matches(regex, value);
	}
	
	public static boolean isPhoneNumberValid(String value) {
		String regex = "^\\(?\\d{3}\\)?[- ]?\\d{3}[- ]?\\d{4}$";
		return Pattern.matches(regex, value);
	}
	
	public static boolean isSimpleTextValid(TextView tv, int lowerSizeLimit, int upperSizeLimit) {
		// Uses the same character set as isAddressValid().
		String regex = "^[A-Za-z0-9'\\-,. ]{SIZELIMIT}$";
		String value = tv.getText().toString();
		return Pattern.matches(regex.replace("SIZELIMIT", lowerSizeLimit + "," + upperSizeLimit), value);
	}
	
	public static boolean isSimpleTextValid(String value, int lowerSizeLimit, int upperSizeLimit) {
		String regex = "^[A-Za-z0-9'\\-,. ]{SIZELIMIT}$";
		return Pattern.matches(regex.replace("SIZELIMIT", lowerSizeLimit + "," + upperSizeLimit), value);
	}
	
	public static boolean isZipCodeValid(TextView tv) {
		// Five digits, optionally followed by a hyphen and four more, e.g. 12345 or 12345-6789.
		String regex = "^\\d{5}(-\\d{4})?$";
		String value = tv.getText().toString();
		return Pattern.matches(regex, value);
	}
	
	public static boolean isZipCodeValid(String value) {
		String regex = "^\\d{5}(-\\d{4})?$";
		return Pattern.matches(regex, value);
	}
	
}
