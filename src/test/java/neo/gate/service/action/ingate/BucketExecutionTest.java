package neo.gate.service.action.ingate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;

import neo.gate.vas.provisioning.Gateway;
import standin.InGatewayServer;

public class BucketExecutionTest
{
	/** Runs one bucket command on the file and waits for its summary rows. */
	private static void run(String command, File file) throws Exception
	{
		String before = Gateway.queryOne("select count(*) from bucket_execution_files");
		assertEquals("RUNNING!", Gateway.send(command + " -file=" + file).split("#")[2]);
		for (int i = 0; i < 100 && before.equals(Gateway.queryOne("select count(*) from bucket_execution_files")); i++)
			Thread.sleep(100);
		Thread.sleep(500);
	}

	private static String count(File file, String type) throws Exception
	{
		return Gateway.queryOne("select max(number_of_record) from bucket_execution_files where remarks='" + file
				+ "' and type_of_file='" + type + "'");
	}

	@Test
	public void bucketsFromAFile() throws Exception
	{
		InGatewayServer.start();
		File dir = Files.createTempDirectory("buckets").toFile();
		File file = new File(dir, "numbers.txt");
		Files.write(file.toPath(), "0900000001\r\n911111111\r\nabc\r\n84900000002".getBytes());
		Gateway.update("delete from bucket_executions where bucket_orginal_id=4000");
		Gateway.update("merge into bucket_orginal_files key(bucket_orginal_file_id) values (4000, '" + file + "')");
		InGatewayServer.buckets.clear();

		run("bucketcreate -id=1", file);
		assertEquals("2", count(file, "SUCCEED"));
		// the unknown number and the line that is no number
		assertEquals("2", count(file, "ERROR"));
		assertEquals("0900000001\n84900000002\n", new String(Files.readAllBytes(new File(dir, "SUCCESS_numbers.txt").toPath())));
		assertEquals("2", Gateway.queryOne("select count(*) from bucket_executions where bucket_orginal_id=4000"
				+ " and succeed='TRUE' and msisdn in ('900000001', '900000002')"));
		assertEquals("SMS", ((Map) InGatewayServer.buckets.get("900000001/1")).get("TYPE"));

		run("bucketcreate -id=1", file);
		assertEquals("2", count(file, "EXISTED"));
		run("bucketmodify -id=2", file);
		assertEquals("2", count(file, "NOT_FOUND"));
		// the run without a mode creates, with the bucket's type
		run("bucket -id=2", file);
		assertEquals("DATA", ((Map) InGatewayServer.buckets.get("900000002/2")).get("TYPE"));
		assertEquals("1#Bucket 2 run not started from " + dir + "/none.txt#File Not Exist",
				Gateway.send("bucket -id=2 -file=" + dir + "/none.txt"));

		// plain newlines: every number keeps its last digit
		File lf = new File(dir, "lf.txt");
		Files.write(lf.toPath(), "0900000003\n84900000004".getBytes());
		Gateway.update("merge into bucket_orginal_files key(bucket_orginal_file_id) values (4001, '" + lf + "')");
		run("bucketcreate -id=1", lf);
		assertEquals("SMS", ((Map) InGatewayServer.buckets.get("900000003/1")).get("TYPE"));
	}
}
