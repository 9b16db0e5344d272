/*
 * Thin fastjson wrappers that turn objects into JSON bytes and back.
 */
package com.welrotor.xudp.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

  public static <T> T parseObject(byte[] bytes, Class<T> clazz) {
    return JSON.parseObject(bytes, clazz);
  }

  public static byte[] toBytes(Object object) {
    return JSON.toJSONBytes(object);
  }
}
