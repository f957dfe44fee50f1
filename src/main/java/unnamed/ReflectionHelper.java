/*
 * Writes a field by name through reflection, including private and inherited fields. findField
 * checks each class from the target's class upward but stops before Object, so fields declared on
 * Object are never found. setFieldValue throws IllegalArgumentException when no field matches.
 * When the field or its declaring class is not public, it first makes the field accessible. An
 * IllegalAccessException is logged and not rethrown.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ReflectionHelper
{
    protected static Field findField(Class clazz, String name) {
        Class searchType = clazz;
        while (Object.class != searchType) {
        	try {
            return searchType.getDeclaredField(name);
        	} catch (NoSuchFieldException e) {
        		 // ignore
        	}
            searchType = searchType.getSuperclass();
        }
        return null;
    }
     
    protected static Field findFieldOf(Object target, String name) {
        return findField(target.getClass(), name);
    }


    public static void setFieldValue(Object target, String name, Object value) {
    	Field field = findFieldOf(target, name);
        if (field == null) {
        	throw new IllegalArgumentException("Could not find field [" + name + "] on target [" + target + "]");
        }
        makeAccessible(field);
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
        	Log.e("zbkc", "", e);
        }
    }
    protected static void makeAccessible(Field field) {
        if (!Modifier.isPublic(field.getModifiers()) ||
        	!Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }
}
