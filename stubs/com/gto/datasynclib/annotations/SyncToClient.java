// Stand-in for the data-sync library's @SyncToClient.
package com.gto.datasynclib.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SyncToClient {
}
