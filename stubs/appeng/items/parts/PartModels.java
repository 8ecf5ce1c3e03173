// Stand-in for Applied Energistics 2's @PartModels (1.20.1): marks static fields that hold a part's models.
package appeng.items.parts;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PartModels {
}
