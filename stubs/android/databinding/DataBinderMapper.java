// Stand-in for android.databinding.DataBinderMapper of the data binding 3.x runtime (abstract base
// of the generated per-module mappers; 1.3.1 expected a generated concrete class instead).
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id for a root tag "layout/NAME_0"; 0 when this mapper does not know the tag. */
    public int getLayoutId(String tag) {
        // Abstract in the library; here it and convertBrIdToString have defaults a mapper need not
        // override.
        return 0;
    }

    /** The name of a BR id; null when this mapper does not know it. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
