package unnamed;

/** Gives an activity the state object it kept across its last configuration change. */
public final class ViewModelHost {
    public final BaseMapActivity activity;

    public ViewModelHost(BaseMapActivity activity) {
        this.activity = activity;
    }

    /** The retained instance of type, or a new one; either is kept for the next instance. */
    public Object get(Class type) {
        Object last = activity.getLastNonConfigurationInstance();
        Object model = type.isInstance(last) ? last : newInstance(type);
        activity.retained = model;
        return model;
    }

    private static Object newInstance(Class type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    }
}
