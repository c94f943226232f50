/*
 * Prints the results of string experiments: splitting a method signature into its name and
 * parameter text, cutting text after a placeholder, a StringUtil.parseString call, substring
 * arithmetic, a length count and a failed integer parse. count measures the span from the first to
 * the last occurrence of an object in a list.
 */
package neo.gate.vas.provisioning;

import java.util.List;

import neo.gate.util.mis.StringUtil;

public class TestString
{
    public static void main( String [] args )
    {
        String abfdfdc = "asdfasdfasd/asdfasdf/asdfasdfasd";
        String methodFull = "changeServiceInt(${service:String},${subscriber:String},{active:String})";
        // "(" sits at index 16, so paramFull becomes the text from "(" through the closing ")",
        // and aMethod below is "changeServiceInt".
        String paramFull      = methodFull.indexOf("(") != -1 && methodFull.indexOf("(") != -1 ? methodFull.substring(methodFull.indexOf("("), methodFull.length()) : "" ;
        String aMethod        = methodFull.indexOf("(") != -1 ? methodFull.substring(0, methodFull.indexOf("(")): methodFull ;

        // Stripping both ends leaves "${service:String},${subscriber:String},{active:String}".
        if(paramFull.startsWith("(")) paramFull = paramFull.substring(1);
        if(paramFull.endsWith(")")) paramFull = paramFull.substring(0, paramFull.length()-1);

        System.out.println("AMethod: " + aMethod);
        System.out.println("ParamFULL: " + paramFull);

        String abc = "Doi la be kho ${bca} song la chien dau";
        // Prints 14; the next line starts at 14 + 6 = 20 and prints " song la chien dau".
        System.out.println("Index: "  + abc.indexOf("${bca}"));
        System.out.println(abc.substring(abc.indexOf("${bca}") + "${bca}".length()) );

        System.out.println(StringUtil.parseString("smsr_reg -subscriber=${0}",("smsr_reg -subscriber=".concat("84900000001"))));

        System.out.println("%ab%".indexOf("%"));

        // indexOf gives 0 and the marker length is 7, so substring(7, 9) yields "FF" and the line
        // prints ">FF<".
        System.out.println(">" +  
                ("$NOT_INFF".substring("$NOT_INFF".indexOf("$NOT_IN") + 
                        "$NOT_IN".length(), "$NOT_INFF".length())) + "<");

        String countLength = "M Friend la chuong trinh giam gia cuoc cho mot nhom cac thue bao cua Carrier."
              + "De dang ky chuong trinh, vui long dang ky tai dai ly gan nhat, hoac truy cap website www.carrier.example";

        System.out.println("Length: " + countLength.length());

        System.out.println("ERROR".indexOf("ERROR"));


        try
        {
            // "2s" is not a valid integer, so parseInt throws NumberFormatException and its stack
            // frames are printed one per line.
            Integer.parseInt("2s");
        }
        catch( Exception e00 )
        {
            StackTraceElement [] elemts = e00.getStackTrace();
            
            for( int i = 0; i < elemts.length; i++ )
            {
                System.out.println(elemts[i].toString());
            }
        }

    }
    /**
     * With obj at indexes 0 and 2, i is 0, j is 3 and the result is 3.
     */
    int count(Object obj, List list){
    	int i = list.indexOf(obj);
    	int j = list.lastIndexOf(obj)+1;
    	// An absent obj gives i = -1, which is returned as 0; a single occurrence at index 4 gives
    	// 5 - 4 = 1.
    	return i < 0 ? 0 : j - i; 
    }
}
