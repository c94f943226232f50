package neo.gate.util.mis;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintOut {
	
	public PrintOut() {
		super();
	}
	
	public static void println(String printStr) {
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
		String strdate=sdf.format(now);
		System.out.println(strdate+"   "+printStr);
	}

}
