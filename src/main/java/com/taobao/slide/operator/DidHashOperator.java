/*
 * Overrides equals to test whether a did's hash, reduced by a modulus, falls in an inclusive range
 * read from the expression.
 */
package com.taobao.slide.operator;

import com.taobao.slide.util.HashUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DidHashOperator extends BaseOperator {
	
	private static Pattern NUMBER_PATTERN = Pattern.compile("\\d+");
	
	public boolean equals(String did, String exp) {
		// Digit runs in exp give modulus, low and high; minus signs are not matched. For "10:0-4",
		// a hash of 23 gives 3, which lies in 0..4, so the result is true.
		Matcher m = NUMBER_PATTERN.matcher(exp);
		List<Integer> args = new ArrayList<Integer>();
		while(m.find()){
			String group = m.group();
			args.add(Integer.parseInt(group));
		}
		// Any count of numbers other than three is rejected.
		if (args.size() != 3) {
			throw new IllegalArgumentException("did_hash exp format is illegal");
		} else {
			
			long hash = HashUtil.hash(did) % args.get(0);
			
			return hash >= args.get(1) && hash <= args.get(2);
		}
		
	}

}
