// Stand-in for AE2's @PartModels.
package appeng.items.parts;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PartModels {
}
