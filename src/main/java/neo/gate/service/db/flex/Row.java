/*
 * Holds one record as a map from column name to value, with names upper-cased on every put, get
 * and remove so lookups ignore case. String values added through addColumn pass through
 * StringUtil.fixSqlQuery unless ignoreSpecialCharacter is set. The typed getters return fixed
 * fallbacks for missing or unconvertible values instead of throwing.
 */
package neo.gate.service.db.flex;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import neo.gate.util.mis.StringUtil;

public class Row implements Serializable 
{
	/**
	 * Read by addColumn at each call, so changing it affects only columns added afterwards.
	 */
	private boolean ignoreSpecialCharacter = false;
	public static void main(String[] args) {
		Row row = new Row();
		// A null value is not a String, so getString below yields an empty string and this prints
		// ||.
		row.addColumn("abc", null);
		System.out.println("|" + row.getString("abc") + "|");
		
	}
	
	
	/**
	 * Stores the value as given, without the fixSqlQuery step that addColumn applies; contents is
	 * already set here because field initializers run before constructor bodies.
	 */
	public Row (String column, Object columnValue)
	{
		contents.put(column.toUpperCase(), columnValue);
	}

	public Row ()
	{
		
	}
	
	public void addColumn (String column, Object columnValue)
	{
		if (!ignoreSpecialCharacter) // Neu khong phai la loc ki tu dac biet
		{
			// The first else belongs to the instanceof test and the second to this null check, so
			// null and non-String values are stored unchanged.
			if(columnValue!=null)
			if (columnValue instanceof String) // Neu la string -> Loai bo ki tu dac biet
			{
				String col = StringUtil.fixSqlQuery(String.valueOf(columnValue));
				contents.put(column.toUpperCase(), col);
			} 
			else
			{
				contents.put(column.toUpperCase(), columnValue);
			}
			else
			{
				contents.put(column.toUpperCase(), columnValue);
			}
		}
		else
		{
			contents.put(column.toUpperCase(), columnValue);
		}
	}
	
	// Lay ve gia tri cua column dua vao tham so  
	public Object getColumnValue(String column) 
	{
		return contents.get(column.toUpperCase());
	}
	
	public String getString(String column) {
		Object obj =  contents.get(column.toUpperCase());
		if(obj instanceof String){
			return (String) obj;
		}
		return "";
	}

	/**
	 * A missing or null value becomes the text null and fails to parse, so the result is
	 * Integer.MIN_VALUE; a stored Integer 5 or String 5 both give 5.
	 */
	public int getInt(String column) {
		Object obj =  contents.get(column.toUpperCase());
		try {
			return Integer.parseInt(String.valueOf(obj));
		} catch (Exception ignore) {
			return Integer.MIN_VALUE;
		}
	}
	
	public long getLong(String column) {
		Object obj =  contents.get(column.toUpperCase());
		try {
			return Long.parseLong(String.valueOf(obj));
		} catch (Exception ignore) {
			return Long.MIN_VALUE;
		}
	}
	
	public double getDouble(String column) {
		Object obj =  contents.get(column.toUpperCase());
		try {
			return Double.parseDouble(String.valueOf(obj));
		} catch (Exception ignore) {
			return -10000;
		}
	}
	
	public int size ()
	{
		return contents.size();
	}

	public Iterator columns ()
	{
		return contents.keySet().iterator();
	}

	public Map values()
	{
		return contents;
	}

	public void setIgnoreSpecialCharacter(boolean ignoreSpecialCharacter) {
		this.ignoreSpecialCharacter = ignoreSpecialCharacter;
	}

	public boolean isIgnoreSpecialCharacter() {
		return ignoreSpecialCharacter;
	}
	
	private Map contents = new HashMap();

	public void remove(String column) {
		contents.remove(column.toUpperCase());
	}
}
