/*
 * Walks a Java type reflectively before Gson reads or writes it, and throws a RuntimeException at
 * the first part it cannot handle. checkType starts each walk with a fresh visited set.
 * checkRecursively sorts each node into a class, a parameterized type or a generic array, and
 * checkParameterized visits the raw type and each type argument. isContainerType marks
 * collection-like classes that must carry type arguments. A JsonInterface class enters the shared
 * set just before its fields are walked, which stops self-referencing classes from looping.
 */
package app.json;

import android.os.Build;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.draravia.commlib.tool.JsonInterface;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * JSON 类型检查器
 */
public class JsonTypeChecker {

    /**
     * Compile-time switch: when false, checkType returns at once and no type is walked.
     */
    public static final boolean enabled = true;

    /**
     * 校验 JSON 类型
     */
    public static void checkType(@NonNull Type type) {
        if (!enabled) {
            return;
        }

        Set<Type> checked = new HashSet<>();
        // The top-level type is its own owner in error messages, with an empty field name and no
        // modifiers, so the transient and static skips never apply to it.
        checkRecursively(type, type.toString(), "", 0, checked);
    }

    /**
     * Only plain Class objects count, so a ParameterizedType such as List<String> returns false
     * here; that is how checkParameterized lets parameterized containers through.
     */
    public static boolean isContainerType(Type type) {
        if (!(type instanceof Class)) {
            return false;
        }

        Class clazz = (Class) type;
        if (Collection.class.isAssignableFrom(clazz)
                || Map.class.isAssignableFrom(clazz)) {
            return true;
        }

        return SparseArray.class.isAssignableFrom(clazz)
                || SparseBooleanArray.class.isAssignableFrom(clazz)
                || SparseIntArray.class.isAssignableFrom(clazz)
                || isSparseLongArray(clazz)
                || SparseArrayCompat.class.isAssignableFrom(clazz);

    }

    /**
     * Modifiers come from the declaring field and are 0 for the top level, array components and
     * type arguments. The order of the class checks matters: raw containers throw before the
     * Serializable pass, since ArrayList is Serializable and would otherwise get through untyped.
     */
    public static void checkRecursively(@NonNull Type type, @NonNull String owner, @NonNull String fieldName, int modifiers, @NonNull Set<Type> checked) {
        if (type instanceof Class) {
            Class clazz = (Class) type;

            if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
                // 瞬态修饰符或静态修饰符不处理
                return;
            }

            if (clazz.isPrimitive()) {
                // JAVA 原始类型放行
                return;
            }

            // After the component is checked the method carries on; every Java array implements
            // Serializable, so an array class then passes at the Serializable step and Foo[] fails
            // only when Foo does.
            if (clazz.isArray()) {
                checkRecursively(clazz.getComponentType(), owner, fieldName, 0, checked);
            }

            if (isContainerType(clazz)) {
                throw new RuntimeException(String.format("%s （类：%s，属性：%s） 必须参数化，不能为原始类型!", clazz, owner, fieldName));
            }

            if (Serializable.class.isAssignableFrom(clazz)) {
                // Java 序列化放行
                return;
            }

            if (Parcelable.class.isAssignableFrom(clazz)) {
                // Android Parcelable序列化放行
                return;
            }

            if (!JsonInterface.class.isAssignableFrom(clazz)) {
                throw new RuntimeException(String.format("%s （类：%s，属性：%s） 没有实现 JsonInterface!", clazz, owner, fieldName));
            }

            // Recorded before the fields are walked, so a field of the same class, such as Node
            // next inside Node, is skipped instead of recursing forever.
            checked.add(type);

            // 递归解析所有属性
            for (Field field : clazz.getDeclaredFields()) {
                // Only Class entries are ever added to the set, so a parameterized field type like
                // List<Foo> is walked again each time it appears.
                if (checked.contains(field.getGenericType())) {
                    // 已检测过的类型不重复解析
                    continue;
                }
                checkRecursively(
                        field.getGenericType(),
                        type.toString(),
                        field.getName(),
                        field.getModifiers(),
                        checked);
            }

            return;
        }

        if (type instanceof ParameterizedType) {
            if (Modifier.isTransient(modifiers) || Modifier.isStatic(modifiers)) {
                // 瞬态修饰符或静态修饰符不处理
                return;
            }
            checkParameterized((ParameterizedType) type, owner, fieldName, checked);
            return;
        }

        if (type instanceof GenericArrayType) {
            checkRecursively(
                    ((GenericArrayType) type).getGenericComponentType(),
                    owner,
                    fieldName,
                    0,
                    checked);
            return;
        }

        // Any other Type, such as a type variable T or a wildcard, ends the walk with an
        // exception.
        throw new RuntimeException(String.format("%s （类：%s，属性：%s） 没有实现 JsonInterface!", type, owner, fieldName));
    }

    /**
     * Example List<Map<String, Foo>>: raw List is a container and is skipped, and Map<String, Foo>
     * recurses here. Raw Map is skipped, String passes as Serializable, and Foo must implement
     * JsonInterface. Nested parameterized arguments come straight here and skip the
     * transient/static test.
     */
    public static void checkParameterized(ParameterizedType type, String owner, String fieldName, Set<Type> checked) {
        Type rawType = type.getRawType();
        if (!isContainerType(rawType)
                && !checked.contains(rawType)) {
            // 参数化类型解析容器本身的原始类型，排除集合类型
            // 不重复检测重复类型
            checkRecursively(
                    rawType,
                    owner,
                    fieldName,
                    0,
                    checked);
        }

        for (Type genericType : type.getActualTypeArguments()) {
            if (checked.contains(genericType)) {
                continue;
            }

            if (genericType instanceof ParameterizedType) {
                checkParameterized((ParameterizedType) genericType, owner, fieldName, checked);
            } else {
                checkRecursively(
                        genericType,
                        owner,
                        fieldName,
                        0,
                        checked);
            }
        }
    }

    /**
     * SparseLongArray exists only from API 18 (JELLY_BEAN_MR2), so older releases report false
     * without touching the class.
     */
    public static boolean isSparseLongArray(Class<?> clazz) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }

        return SparseLongArray.class.isAssignableFrom(clazz);
    }
}
