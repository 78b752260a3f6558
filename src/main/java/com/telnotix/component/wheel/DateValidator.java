/*
 * Checks whether a string parses strictly against a SimpleDateFormat pattern.
 */
package com.telnotix.component.wheel;

import java.text.SimpleDateFormat;

/**
 * 自定义日期格式验证
 */
public class DateValidator {

    /**
     * A null sDate gives false, and any exception from parse or format gives false. A bad pattern
     * throws from the constructor, which sits outside the try.
     */
    public static boolean isValidDate(String sDate,String sFormat) {  
        boolean convertSuccess=false;  
        if(!isNull(sDate)){
            SimpleDateFormat format = new SimpleDateFormat(sFormat);  
            // 设置lenient为false. 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01  
            format.setLenient(false);  
            try {  
                format.format(format.parse(sDate));  
                convertSuccess=true;  
            } catch (Exception e) {  
                // 如果抛出异常，就说明格式不对  
            }      
        }
        return convertSuccess;  
    }
    
    
    /**
     * Only null counts; an empty string returns false.
     */
    public static boolean isNull(String str) {
    	boolean isNull=false;
    	if (null ==str){
    		isNull=true;
    	}
    	return isNull;
	}

}
