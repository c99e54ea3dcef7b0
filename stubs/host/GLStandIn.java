/*
 * One proxy handler answers every GL20 and GL10 call and keeps no state, so getters such as
 * glGetIntegerv leave their buffer unfilled, unlike a real driver.
 */
package host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL renderer: a GL20 (and GL10) that draws nothing. It hands out non-zero
 * names, reports shaders compiled and programs linked, and answers 0 or "" to every other query.
 */
public class GLStandIn {
    static int names;

    public static Object create() {
        return Proxy.newProxyInstance(GLStandIn.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    if (name.startsWith("glGen") && args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                        IntBuffer buffer = (IntBuffer) args[1];
                        for (int i = 0; i < (int) args[0]; i++) buffer.put(buffer.position() + i, ++names);
                    }
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (int) args[1];
                        ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? GL20.GL_TRUE : 0);
                    }
                    if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? ++names : 0;
                    if (type == String.class) return "";
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    return null;
                });
    }
}
