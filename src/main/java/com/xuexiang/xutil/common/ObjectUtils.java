/*
 * Provides a null-tolerant type cast and emptiness checks. isEmpty(Object) tests the runtime type
 * against arrays, char sequences, collections, maps and the Android sparse and array-map
 * containers in turn, and returns true at the first empty match. API-level guards come before the
 * checks on framework classes added in later SDK versions. Any other non-null object counts as not
 * empty.
 */
package com.xuexiang.xutil.common;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空的封装类
 */
public final class ObjectUtils {
    /**
     * 转换为指定类型
     *
     * @param o   对象
     * @param clz 目标类型
     * @param <T> 类型
     * @return 类型匹配时返回转换后的对象，否则返回null
     */
    public static <T> T cast(Object o, Class<T> clz) {
        // isInstance is false for null, so null input gives null. A type mismatch also gives null,
        // so cast("a", Integer.class) returns null.
        return clz != null && clz.isInstance(o) ? (T) o : null;
    }

    /**
     * 判断CharSequence是否为空
     *
     * @param cs CharSequence字串
     * @return true: 字符串为空<br>false: 字符串不为空
     */
    public static boolean isEmpty(final CharSequence cs) {
        // Only zero length counts, so " " is not empty.
        return cs == null || cs.toString().length() == 0;
    }

    /**
     * 判断CharSequence是否不为空
     *
     * @param cs CharSequence字串
     * @return true: 字符串不为空<br>false: 字符串为空
     */
    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * 判断是否为空
     *
     * @param obj Object对象
     * @return boolean是否为空
     */
    public static boolean isEmpty(final Object obj) {
        if (obj == null) {
            return true;
        }
        // Array.getLength covers every array type, including primitive ones: new int[0] is empty.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        // This branch handles char sequences passed as a plain Object; a value typed as
        // CharSequence selects the overload above.
        if (obj instanceof CharSequence && obj.toString().length() == 0) {
            return true;
        }
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SimpleArrayMap && ((SimpleArrayMap) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        // The version check runs first, so the instanceof test on a class added in API 18 is
        // skipped on older devices; the API 16 check below works the same way.
        if (Build.VERSION.SDK_INT >= 18 && obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) {
            return true;
        }
        // This is the androidx LongSparseArray; the framework class of the same name is checked
        // separately below.
        if (obj instanceof LongSparseArray && ((LongSparseArray) obj).size() == 0) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 16 && obj instanceof android.util.LongSparseArray && ((android.util.LongSparseArray) obj).size() == 0) {
            return true;
        }
        // Anything else falls through as not empty, for example a non-empty list or the Integer 0.
        return false;
    }

    /**
     * 判断是否不为空
     *
     * @param obj Object对象
     * @return true: 不为空<br>false: 为空
     */
    public static boolean isNotEmpty(final Object obj) {
        return !isEmpty(obj);
    }

}
