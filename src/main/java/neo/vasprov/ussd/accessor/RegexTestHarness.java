/*
 * Compiles one fixed pattern and prints whether the whole sample input matches it, using matches
 * rather than find, so the pattern must cover every character of the input.
 */
package neo.vasprov.ussd.accessor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexTestHarness {

    public static void main(String args[]) throws Exception{
     String regex = "[0-9]*{1}(\\,?[0-9]*){1,25}";
            String input = "1234567891";

        // prepare to run the matcher against regular expression
        boolean found = false;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
            if (matcher.matches()) {
                found = true;
                        
            }

            System.out.println("Found:" +found);
    }
}
