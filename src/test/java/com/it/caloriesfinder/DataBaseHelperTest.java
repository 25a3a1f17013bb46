/*
 * Checks DataBaseHelper directly against the bundled database. It covers that decrypting the asset
 * yields the 24-category table, that paged queries split a category by offset, that calorie
 * queries order numerically, and that search matches name prefixes regardless of case.
 */
package com.it.caloriesfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.it.caloriesfinder.dto.NutritionDTO;
import com.it.caloriesfinder.util.DataBaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHelperTest extends AppCase {

    private static List<String> names(List<NutritionDTO> rows) {
        List<String> names = new ArrayList<>();
        for (NutritionDTO row : rows) {
            names.add(row.getFoodName());
        }
        return names;
    }

    @Test
    public void theDecryptedAssetIsTheDatabaseTheQueriesRead() throws Exception {
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // A query before the decrypt, as after a failed one, leaves an empty file behind.
        assertEquals(0, helper.getCategory().size());
        // The test expects the first createDataBase after that query to return false and the next
        // one true; only after that does a fresh helper read 24 categories.
        assertFalse(helper.createDataBase());
        assertTrue(helper.createDataBase());
        assertEquals(24, new DataBaseHelper(RuntimeEnvironment.getApplication()).getCategory().size());
    }

    @Test
    public void pagesAndOrders() throws Exception {
        start();
        DataBaseHelper helper = new DataBaseHelper(activity);
        // The second argument is a row offset. Offsets 0, 20 and 40 give 20, 20 and 5 rows, which
        // add up to the 45 that the unique query returns in one call.
        List<String> first = names(helper.getNutritionByName("21", "0"));
        List<String> second = names(helper.getNutritionByName("21", "20"));
        assertEquals(20, second.size());
        assertEquals("Chocolate Milkshake", second.get(0));
        assertTrue(first.stream().noneMatch(second::contains));
        assertEquals(5, helper.getNutritionByName("21", "40").size());
        assertEquals(45, helper.getNutritionByNameUnique("21").size());

        // Numeric order: 99 comes after 105.
        assertEquals(List.of("Salmon Baked", "Tuna Canned in Water", "Cod Baked", "Shrimp Boiled"),
                names(helper.getNutritionByCalori("15", "0")));
        assertEquals(names(helper.getNutritionByCalori("15", "0")), names(helper.getNutritionByCaloriUnieque("15")));
        // Offset 2 skips the two highest-calorie rows, leaving Gyro first.
        assertEquals(List.of("Gyro"), names(helper.getNutritionByCalori("21", "2")).subList(0, 1));
    }

    @Test
    public void searchMatchesNamePrefixesWithoutRegardToCase() throws Exception {
        start();
        DataBaseHelper helper = new DataBaseHelper(activity);
        // PINE in capitals still finds Pineapple Juice, and the result holds only that row.
        assertEquals(List.of("Pineapple Juice"), names(helper.getSearch("PINE")));
        assertTrue(names(helper.getSearch("apple")).stream().allMatch(name -> name.startsWith("Apple")));
    }
}
