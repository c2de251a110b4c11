/*
 * Merges the app package's binding mapper into the mapper DataBindingUtil uses, so the app's
 * layouts find their binding classes.
 */
package androidx.databinding;

/**
 * Written by the data-binding compiler in a normal build; DataBindingUtil instantiates it. The
 * app's mapper lists the databinding-adapters mapper among its dependencies, and addMapper adds
 * those too.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.mirinix.mirinix.DataBinderMapperImpl());
    }
}
