/*
 * Writes path into a JSP page in double quotes, with ?v= and the fixed version appended.
 */
package com.cylaria.pub;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class UpdateGradeVersion {
    private static String version ="20170829"; 
	public static void outversion(JspWriter out,String path) throws IOException{
		out.write("\"");
		out.write(path);
		out.write("?v=");
		out.write(version);
		out.write("\"");
	}
}
