package cn.trinea.android.common.util;

import com.alibaba.fastjson.JSON;

/**
 * Json Utils
 * 
 */
public class JsonUtils {

    private JsonUtils() {
        throw new AssertionError();
    }

    /**
     * toJsonString(serialization)，can get json string to log and test
     * 
     * @param object
     * @return
     */
    public static final String toJSONString(Object object) {
        // Any exception during serialization is swallowed and this empty string is returned, so
        // callers cannot tell a failure from empty output.
        String json = "";
        try {
            json = JSON.toJSONString(object);
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * parseObject,get Object according to Class
     * 
     * <br/>
     * sample use:<br/>
     * String s = "{\"name\":\"zhang san\"}";<br/>
     * User user = JsonUtils.parseObject(s, User.class);
     * 
     * @param response
     * @param responseClass
     * @return
     */
    public static final <T> T parseObject(String response, Class<T> responseClass) {
        // Stays null when parsing throws, so callers must null-check the result.
        T entity = null;
        try {
            entity = JSON.parseObject(response, responseClass);
        } catch (Exception e) {
        }
        return entity;
    }

}
