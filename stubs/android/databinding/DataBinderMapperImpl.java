// Stand-in for android.databinding.DataBinderMapperImpl, which the data binding 3.x compiler
// generates for the app module: the merged mapper DataBindingUtil uses, holding the app's own
// mapper (com.lanvaza.thoughts.DataBinderMapperImpl, loaded by name so that this runtime does not
// depend on the app's sources) and, through collectDependencies, the library mappers.
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {

    static final String APP_MAPPER = "com.lanvaza.thoughts.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        // Unlike the generated class, a missing app mapper fails only at run time.
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + APP_MAPPER, e);
        }
    }
}
