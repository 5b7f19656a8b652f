package unnamed;

import java.lang.reflect.Method;

/**
 * The reflected methods that read a class's module name (Class.getModule, Module.getDescriptor,
 * ModuleDescriptor.name), looked up once; all null where the runtime has no modules.
 */
public final class SharedHolder {
    public SharedHolder(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
    }
}
