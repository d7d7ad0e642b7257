/*
 * Walks every layout id in the generated binding mapper's private lookup table and inflates each
 * one through DataBindingUtil. It compares the resulting class with what the mapper builds from a
 * plainly inflated view, then runs the pending bindings and checks every final View or binding
 * field by reflection. Failures are collected per layout instead of thrown, so the single
 * assertion at the end reports every broken layout at once.
 */
package com.lanvaza.thoughts.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvaza.thoughts.DataBinderMapperImpl;
import com.lanvaza.thoughts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every layout of the app's binding mapper, inflated through DataBindingUtil, gets the binding class
 * the mapper builds for it, with every bound view (and included binding) in place, and binds with no
 * variables set. MainApp runs first, as the image loader the bindings call needs its context.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Bindings that hand their view model's lists to adapters that need them; their screens set it first. */
    private static final List<String> NEED_VARIABLES = Arrays.asList("frag_document_list", "frag_workspace");

    @Test
    public void everyMappedLayoutInflatesToItsBindingWithItsViews() throws Exception {
        // The AppTheme wrapper lets theme attribute references in the layouts resolve during
        // inflation.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        Resources res = context.getResources();
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // The table is a private static field and is read by reflection; the size check keeps the
        // loop from passing trivially over an empty table.
        Field lookup = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookup.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) lookup.get(null);
        assertTrue(layouts.size() > 100);
        List<String> wrong = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            int layoutId = layouts.keyAt(i);
            String name = res.getResourceEntryName(layoutId);
            FrameLayout parent = new FrameLayout(context);
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
                // A second, independent inflation gives the mapper its own view to build from, so
                // the expected class does not depend on what DataBindingUtil returned.
                Class<?> named = mapper.getDataBinder(null, inflater.inflate(layoutId, parent, false), layoutId).getClass();
                if (binding == null || binding.getClass() != named) {
                    wrong.add(name + ": " + (binding == null ? "no binding" : binding.getClass().getSimpleName())
                            + " instead of " + named.getSimpleName());
                    // The field checks are skipped because they would read the declared fields of
                    // the wrong class.
                    continue;
                }
                try {
                    // Only layouts named in NEED_VARIABLES may throw NullPointerException here;
                    // any other layout rethrows, and the outer catch records it.
                    binding.executePendingBindings();
                } catch (NullPointerException e) {
                    if (!NEED_VARIABLES.contains(name)) {
                        throw e;
                    }
                }
                // Climbs from the concrete binding class up to, but not including,
                // ViewDataBinding, so fields declared on abstract parent bindings are checked too.
                for (Class<?> c = named; c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        boolean bound = View.class.isAssignableFrom(f.getType())
                                || ViewDataBinding.class.isAssignableFrom(f.getType());
                        // Only final instance fields of View or binding type count as bound views
                        // and included bindings; a null one is reported with its declaring class
                        // and field name.
                        if (bound && Modifier.isFinal(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
                            f.setAccessible(true);
                            if (f.get(binding) == null) {
                                wrong.add(name + ": " + c.getSimpleName() + "." + f.getName() + " is null");
                            }
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Any runtime failure during inflation, mapping or binding is recorded under the
                // layout's resource name, and the loop goes on to the next layout.
                wrong.add(name + ": " + e);
            }
        }
        assertEquals("layouts that do not bind: " + wrong, 0, wrong.size());
    }
}
