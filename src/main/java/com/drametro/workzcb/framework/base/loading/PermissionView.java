/*
 * Callbacks for granted permissions or for the list of denied ones.
 */
package com.drametro.workzcb.framework.base.loading;

import java.util.List;

public interface PermissionView{
    void permissionSuccess();

    void permissionDenied(List<String> perms);
}
