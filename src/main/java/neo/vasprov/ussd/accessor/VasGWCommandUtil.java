/*
 * Fills ${name} placeholders in a command from a map, and tests a reply string against a rule
 * written in a small matching syntax. formatCommand substitutes values recursively until no key's
 * placeholder remains. checkMessage picks a match mode from markers in the rule, such as %,
 * REGEX:, $EMPTY, $NOT_IN or a leading > or <, and falls back to a case-insensitive equality test.
 */
package neo.vasprov.ussd.accessor;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import neo.gate.util.mis.StringUtil;

public class VasGWCommandUtil {

    /**
     * The map is empty, so the command prints unchanged; the second line checks a REGEX rule
     * against a sample number.
     */
    public static void main(String args[]) {
        String command = "THIS COMMAND WILL BE SENT TO VASGATE -abc=${user-id} -abc=${f}";
        Map row0 = new Hashtable();

        System.out.println(VasGWCommandUtil.formatCommand(row0,command));
        System.out.println(checkMessage("REGEX:[0-9]*{1}(\\,?[0-9]*){1,25}","1224224706"));
    }

    /**
     * Each call replaces the first occurrence of the first key whose placeholder is present, then
     * recurses on the new string, so repeated placeholders all get filled: with {a=1},
     * "x${a}y${a}" becomes "x1y${a}" and then "x1y1". Placeholders with no map entry stay as
     * written, and a command with none is returned unchanged.
     */
    public static String formatCommand(Map values,String command){
        String retVal = command;
        String remaining = command;
        StringBuffer buffer = new StringBuffer();
        Set set0 = values.keySet();
        Iterator i = set0.iterator();
            // Replace the first ${name} found, then recurse on the result.
            while(i.hasNext()){
                String name = String.valueOf(i.next());
                String value = String.valueOf(values.get(name));
                String variable = "${" + name + "}";
                int index = command.indexOf(variable);
                if(remaining.indexOf(variable)!=-1){
                    buffer.append(command.substring(0, index));
                    buffer.append(value);
                    remaining = command.substring(index +  variable.length());
                    buffer.append(remaining);
                    String got = buffer.toString();
                    return formatCommand(values,got);
                }
            }
        return retVal;
    }
    /**
     * Markers are tested in order, so a rule containing % is treated as a wildcard even if it also
     * holds a later marker. Any rule containing > or < takes the numeric branch instead.
     */
    public static boolean checkMessage(String retValue,String invoked){
        if(retValue.indexOf(">")==-1 && retValue.indexOf("<")==-1){
            if (retValue.indexOf("%")!=-1){
                String value = retValue;
                // "%ab%" checks that the reply contains "ab" and "%ab" checks endsWith. Any other
                // rule with a % has its last character dropped and is checked with startsWith, so
                // "ab%" matches "abc".
                if(retValue.startsWith("%") && retValue.endsWith("%")){
                    value = retValue.substring(1, retValue.length()-1);
                    if(invoked.indexOf(value)!=-1)
                        return true;
                }
                else if(retValue.startsWith("%")){
                    value = retValue.substring(1);
                    if(invoked.endsWith(value))
                        return true;
                }
                else{
                    value = retValue.substring(0, retValue.length()-1);
                    if(invoked.startsWith(value))
                        return true;
                }
                return false;
            }else if (retValue.toUpperCase().indexOf("REGEX:")!=-1){

                // The pattern is everything after the first six characters. The reply has its
                // newlines removed and is trimmed, and matches requires the whole reply to fit the
                // pattern.
                Pattern pattern = Pattern.compile(retValue.substring("REGEX:".length()));
                Matcher matcher = pattern.matcher(invoked.replaceAll("\n", "").trim());
                System.out.println("REG: "+retValue.substring("REGEX:".length())+
                        ",Invoked:" +invoked.replaceAll("\n", "").trim() +"|");
                    if (matcher.matches()) {
                        return true;
                    }
                return false;
            }else if(retValue.toUpperCase().indexOf("$EMPTY")!=-1){
                if(invoked.equals(""))
                    return true;
                return false;

            }else if(retValue.toUpperCase().indexOf("SPLITTEDBYCOMMA")!=-1){
                // True when the reply holds at least one comma or semicolon.
                if(invoked.indexOf(",")==-1 && invoked.indexOf(";")==-1)
                    return false;
                return true;
            }else if(retValue.toUpperCase().indexOf("ISNUMBER")!=-1){
                try{
                    // Any exception from the mobile-number check counts as no match.
                    return StringUtil.validMobileNumber(invoked.replaceAll("\n", "").trim());
                }catch(Exception e){
                }
                return false;
            }else if(retValue.toUpperCase().indexOf("$ELSE")!=-1){
                    return true;
            }else if(retValue.toUpperCase().indexOf("$NOT_IN")!=-1){
                String value = retValue;
                // 7 is the length of "$NOT_IN". The rest is a comma-separated list, and invoked is
                // rejected when it equals one of its items, e.g. "$NOT_IN1,2,3" rejects "2" but not "12".
                value = retValue.substring(retValue.indexOf("$NOT_IN")+7, retValue.length());
                if(("," + value.replace(" ", "") + ",").indexOf("," + invoked + ",")!=-1)
                    return false;
                return true;
            }else return invoked.equalsIgnoreCase(retValue);
        }else{
            try{
            // The first character is the operator and the rest is the bound. ">10" accepts 11 but
            // not 10, and a rule without > (so one with <) accepts only values below the bound, so
            // "<5" accepts 4 and rejects 5.
            String value = retValue.substring(1);
            int valueInt = Integer.parseInt(value);
            int invokedInt = Integer.parseInt(invoked);
            if(retValue.indexOf(">")!=-1){
                if(invokedInt > valueInt)
                    return true;
                return false;
            }else{
                if(invokedInt >= valueInt)
                    return false;
                return true;
            }
            }catch(Exception e){//If one of them is not a number.
                return false;

            }
        }
    }
}
