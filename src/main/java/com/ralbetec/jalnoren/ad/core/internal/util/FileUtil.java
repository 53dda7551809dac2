/*
 * Reads a text asset into one string and joins its lines with "\n", so \r\n endings become \n and
 * no trailing newline is kept.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
	public static String readStringFromAssets(Context context, String assetPath){
		StringBuffer buf=new StringBuffer();
		// A null context or an empty path returns "" at once. A missing asset or a read error
		// prints the stack trace and returns whatever was read so far.
		if(context==null||TextUtils.isEmpty(assetPath))
			return "";
		InputStream is = null;
		InputStreamReader isr = null;	
        BufferedReader br = null;
        String line;
        try {
            is = context.getAssets().open(assetPath);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            line = br.readLine();
            while (true) {
            	if(line!=null){
            		buf.append(line);
            	}
                line = br.readLine();
                // The newline is put in front of each following line rather than after each line,
                // so separators land only between lines; for example "a\nb\n" reads back as
                // "a\nb".
                if(line!=null){
                	line="\n"+line;
                }else{
                	break;
                }
            }
            br.close();
            isr.close();
            is.close();
        }catch(Exception e){
        	e.printStackTrace();
        }finally {
        	try{
        		if (br != null)
                    br.close();
            	if (isr != null)
                    isr.close();
            	if (is != null)
                    is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		return buf.toString();
	}
}
