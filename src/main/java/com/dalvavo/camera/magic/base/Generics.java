package com.dalvavo.camera.magic.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Makes the presenter and model that a screen names as its superclass's type arguments. */
final class Generics {
    private Generics() {
    }

    /** An instance of the index-th type argument of the object's superclass; null for a raw superclass. */
    @SuppressWarnings("unchecked")
    static <T> T create(Object owner, int index) {
        Type type = owner.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        // index counts the superclass's own type arguments; an index beyond them throws
        // ArrayIndexOutOfBoundsException.
        Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
        // A type variable or a parameterized argument is not a Class, so nothing is made.
        if (!(arg instanceof Class)) {
            return null;
        }
        try {
            // The type needs a no-argument constructor reachable from here; otherwise this throws
            // IllegalStateException.
            return (T) ((Class<?>) arg).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make " + arg, e);
        }
    }
}
