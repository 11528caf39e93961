package com.bc.plugins.databar;

import com.bc.framework.CommonUtil;
import com.bc.framework.plugins.InputChecker;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.org.okapibarcode.backend.OkapiException;
import uk.org.okapibarcode.util.Gs1;

/**
 * Checks GS1 element strings "(AI)data(AI)data...": the AIs, their data lengths and characters (the AI
 * table of okapibarcode), and when rigorous also the check digits. A failure is shown in the status bar
 * with the error message, the offending element filling {0}; empty input fails without a message.
 */
public class MyInputChecker extends InputChecker {

	// AIs whose data ends with a mod-10 check digit over the whole data
	private static final String CHECK_DIGIT_AIS = ",00,01,02,410,411,412,413,414,415,416,417,8017,8018,";

	/**
	 * Group 1 is the AI, group 2 its data up to the next "(", possibly empty.
	 */
	private static final Pattern ELEMENT = Pattern.compile("\\((\\d{2,4})\\)([^(]*)");

	public MyInputChecker() {
		setRigorous(true);
		// The whole input must be a run of elements, each with non-empty data.
		setVerifierStr("(\\(\\d{2,4}\\)[^(]+)+");
	}

	@Override
	public boolean doVerifier() {
		String input = getInputStr();
		if (CommonUtil.isEmpty(input)) {
			return false;
		}
		String error = null;
		if (!input.matches(getVerifierStr())) {
			error = input;
		}
		Matcher matcher = ELEMENT.matcher(input);
		// Stops at the first element that fails.
		while (error == null && matcher.find()) {
			try {
				// okapibarcode expects "[AI]data".
				Gs1.verify("[" + matcher.group(1) + "]" + matcher.group(2), "");
			} catch (OkapiException e) {
				error = matcher.group();
			}
			if (error == null && isRigorous() && CHECK_DIGIT_AIS.contains("," + matcher.group(1) + ",")
					&& !isCheckDigitRight(matcher.group(2))) {
				error = matcher.group();
			}
		}
		if (isShowErrorMessage()) {
			setStatusMessage(error == null ? getNormalStatusMessage() : MessageFormat.format(getErrMsgStr(), error));
		}
		return error == null;
	}

	/** Weights 3,1,3... from the digit left of the check digit. */
	private static boolean isCheckDigitRight(String data) {
		int sum = 0;
		// Weights alternate 3 and 1 from the right; for "17": 1 × 3 = 3, (10 − 3) % 10 = 7, so it
		// passes.
		for (int i = data.length() - 2, weight = 3; i >= 0; i--, weight = 4 - weight) {
			sum += (data.charAt(i) - '0') * weight;
		}
		return data.charAt(data.length() - 1) - '0' == (10 - sum % 10) % 10;
	}
}
