/*
 * Reads named public fields from a JsonCallback object by reflection and returns their text. Every
 * helper funnels into getFirstNonEmptyField; getResult and getCode hand that text with
 * parseErrorCode to IntUtils.parseIntOrDefault.
 */
package com.jm.android.net;

import android.text.TextUtils;

import com.jm.android.core.image.IntUtils;
import com.jm.android.core.image.JsonCallback;

import java.lang.reflect.Field;

public class ReflectUtils {

    public static int getResult(JsonCallback response, int parseErrorCode) {
        return IntUtils.parseIntOrDefault(getField(response, "result"), parseErrorCode);
    }

    public static int getCode(JsonCallback response, int parseErrorCode) {
        return IntUtils.parseIntOrDefault(getField(response, "code"), parseErrorCode);
    }

    public static String getError(JsonCallback response) {
        return getFirstNonEmptyField(response, new String[]{"error", "message"});
    }

    public static String getField(JsonCallback response, String fieldName) {
        return getFirstNonEmptyField(response, new String[]{fieldName});
    }

    /**
     * Tries keys in order and returns the text of the first existing public field whose value is
     * non-null and non-empty, else an empty string; for getError, an empty error and a message of
     * "timeout" yield "timeout".
     */
    public static String getFirstNonEmptyField(JsonCallback response, String[] fieldKeys) {
        Class<? extends JsonCallback> aReflectObject = response.getClass();
        Field field = null;
        String resultString = "";
        
        for (String key : fieldKeys) {
            field = null; //resets

            try {
                // getField sees only public fields, inherited ones included; a missing or
                // inaccessible field just moves on to the next key.
                field = aReflectObject.getField(key);
            } catch (NoSuchFieldException e) {
            } catch (SecurityException e) {
            } catch (IllegalArgumentException e) {
            }
            
            if (field != null) {
                try {
                    // Non-String values, such as an Integer result field, are turned into text by
                    // toString.
                    Object objectString = field.get(response);
                    if (objectString != null) {
                        resultString = objectString.toString();
                    } else {
                        resultString = "";                  
                    }                    
                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
                
                if (!TextUtils.isEmpty(resultString)) {
                    return resultString;               
                }
                
                resultString = "";
            }
        }

        return resultString;
    }
}
