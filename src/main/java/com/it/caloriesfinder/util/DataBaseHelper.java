/*
 * Supplies the app's food data from an SQLite file that ships as an encrypted asset.
 * createDataBase has to run before the queries: when the file at the database path is absent or
 * has an empty category table, decrypt writes the asset's plaintext there. The query methods then
 * read it through getReadableDatabase and map category rows to CategoryDTO and calori rows to
 * NutritionDTO. A query that fails prints its trace and returns the rows gathered so far instead
 * of throwing. DB_PATH is static and set by each constructor, so all instances share the path the
 * last one computed.
 */
package com.it.caloriesfinder.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.it.caloriesfinder.dto.CategoryDTO;
import com.it.caloriesfinder.dto.NutritionDTO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DataBaseHelper";
    private static String DB_PATH = "";
    private Context mycontext;
    private static String TABLE_CATEGORY = "category";
    private static String TABLE_CALORY = "calori";
    private static String DB_NAME = "caloridb";
    /**
     * Read-write handle opened by openDataBase and closed in close; the query methods do not use
     * it.
     */
    private SQLiteDatabase myDataBase;
    /**
     * Column names looked up with getColumnIndex; a name missing from a result gives -1, the get
     * call then throws, and that query returns the rows read before it.
     */
    private static String ID = "id";
    private static String NAME = "name";
    private static String FOOD_NAME = "food_name";
    private static String CALORIES = "calories";
    private static String PROTEIN = "protein";
    private static String FAT = "fat";
    private static String CARBS = "carbs";
    private static String SERVING_SIZE = "serving_size";
    private static String CATEGORY_ID = "category_id";

    /**
     * Version 1 with an empty onCreate and onUpgrade means the helper never builds or migrates the
     * schema itself; all tables come from the asset.
     */
    public DataBaseHelper(Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        // getParent gives the app's databases directory, and the trailing slash lets DB_PATH +
        // DB_NAME form the full file path.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.mycontext = context;
    }

    /**
     * Returns true if the file already existed, false if it was just written from the asset. An
     * existing file is kept whatever it holds once its category table has rows; a failed write
     * throws and leaves no file.
     */
    public boolean createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.i(TAG, "Database exists.");
            return true;
        } else {
            // Opening first makes the framework create the databases directory. The file it
            // creates is closed, so no handle or journal of it is left, then overwritten by decrypt.
            this.getReadableDatabase();
            this.close();
            copyDataBase();
            Log.e(this.getClass().getName(), "============Table Create============");
            return false;
        }
    }

    private boolean checkDataBase() {
        try {
            String myPath = DB_PATH + DB_NAME;
            File file = new File(myPath);
            if (!file.exists()) {
                return false;
            }
            // A query run after a failed decrypt leaves an empty file with no category table, which
            // is decrypted over again.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
            try {
                return DatabaseUtils.queryNumEntries(db, TABLE_CATEGORY) > 0;
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            Log.i(TAG, "Database doesn't exist");
        }

        return false;
    }

    private void copyDataBase() throws IOException {
        // The bundled asset is encrypted; decrypting writes it to the database path
        decrypt();
    }

    /**
     * Throws if the file does not exist yet, since OPEN_READWRITE without CREATE does not make
     * one.
     */
    public void openDataBase() throws SQLException {
        String mypath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Both myDataBase and the helper's own handle are closed, as createDataBase needs before
        // decrypt overwrites the file.
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Returns up to 20 rows of the category, starting at row offset, in table order. Example:
     * offset "40" gives rows 41 to 60. cateId and offset are joined into the SQL text, so both must
     * be numeric strings.
     */
    public ArrayList<NutritionDTO> getNutritionByName(String cateId, String offset) {
        ArrayList<NutritionDTO> listCategory = new ArrayList<>();

        try {
            String sql = "select * from  " + TABLE_CALORY + " where " + CATEGORY_ID + "=" + cateId + " limit " + offset + ", 20";
            Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
            // moveToNext starts before the first row, so the loop visits each row and an empty
            // result gives an empty list.
            while (cursor.moveToNext()) {
                NutritionDTO dto = new NutritionDTO();
                // The category id is read as an integer and stored as its decimal text.
                dto.setCategorId(String.valueOf(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID))));
                dto.setFoodName(cursor.getString(cursor.getColumnIndex(FOOD_NAME)));
                dto.setCalories(cursor.getString(cursor.getColumnIndex(CALORIES)));
                dto.setProtein(cursor.getString(cursor.getColumnIndex(PROTEIN)));
                dto.setFat(cursor.getString(cursor.getColumnIndex(FAT)));
                dto.setCarbs(cursor.getString(cursor.getColumnIndex(CARBS)));
                dto.setServingSize(cursor.getString(cursor.getColumnIndex(SERVING_SIZE)));
                listCategory.add(dto);
            }
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Log.i("this is db arraYlist size===========================>>>>>>>>>>>>>...Name", "" + listCategory.size());
        return listCategory;

    }

    /**
     * Same paging as getNutritionByName, but sorted by calories, highest first. Example: offset "0"
     * gives the 20 highest.
     */
    public ArrayList<NutritionDTO> getNutritionByCalori(String cateId, String offset) {

        ArrayList<NutritionDTO> listCategory = new ArrayList<>();
        try {
            String sql = "select * from  " + TABLE_CALORY + " where " + CATEGORY_ID + "=" + cateId + " order by " + CALORIES + " desc  limit  " + offset + " ,20";
            Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                NutritionDTO dto = new NutritionDTO();

                dto.setCategorId(String.valueOf(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID))));
                dto.setFoodName(cursor.getString(cursor.getColumnIndex(FOOD_NAME)));
                dto.setCalories(cursor.getString(cursor.getColumnIndex(CALORIES)));
                dto.setProtein(cursor.getString(cursor.getColumnIndex(PROTEIN)));
                dto.setFat(cursor.getString(cursor.getColumnIndex(FAT)));
                dto.setCarbs(cursor.getString(cursor.getColumnIndex(CARBS)));
                dto.setServingSize(cursor.getString(cursor.getColumnIndex(SERVING_SIZE)));

                listCategory.add(dto);
            }
            cursor.close();
        } catch (Exception exception) {

            exception.printStackTrace();
        }
        Log.i("this is db arraYlist size===========================>>>>>>>>>>>>>...calori", "" + listCategory.size());
        return listCategory;

    }


    /**
     * Returns every category row in table order, each id turned into text; empty on failure.
     */
    public ArrayList<CategoryDTO> getCategory() {
        ArrayList<CategoryDTO> listCategory = new ArrayList<>();
        try {
            String sql = "select * from  " + TABLE_CATEGORY;
            Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                CategoryDTO dto = new CategoryDTO();
                dto.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex(ID))));
                dto.setName((cursor.getString(cursor.getColumnIndex(NAME))));
                listCategory.add(dto);
            }
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return listCategory;

    }

    /**
     * Prefix search over food names in all categories. Example: "app" is bound as "app%" and
     * matches any name starting with it; SQLite's LIKE ignores case for ASCII letters, and % or _
     * inside s act as wildcards. A null s becomes the text "null%".
     */
    public ArrayList<NutritionDTO> getSearch(String s) {

        ArrayList<NutritionDTO> listCategory = new ArrayList<>();
        try {

            String sql = "select * from  " + TABLE_CALORY + " where " + FOOD_NAME + " like  ?";
            // The pattern is passed as a bound argument, so s is not joined into the SQL text.
            Cursor cursor = this.getReadableDatabase().rawQuery(sql, new String[]{s + "%"});
            while (cursor.moveToNext()) {
                NutritionDTO dto = new NutritionDTO();
                dto.setCategorId(String.valueOf(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID))));
                dto.setFoodName(cursor.getString(cursor.getColumnIndex(FOOD_NAME)));
                dto.setCalories(cursor.getString(cursor.getColumnIndex(CALORIES)));
                dto.setProtein(cursor.getString(cursor.getColumnIndex(PROTEIN)));
                dto.setFat(cursor.getString(cursor.getColumnIndex(FAT)));
                dto.setCarbs(cursor.getString(cursor.getColumnIndex(CARBS)));
                dto.setServingSize(cursor.getString(cursor.getColumnIndex(SERVING_SIZE)));
                listCategory.add(dto);
            }
            cursor.close();
        } catch (Exception exception) {

            exception.printStackTrace();
        }
        return listCategory;
    }

    /**
     * Same row mapping as getNutritionByName but with no limit: every row of the category, in
     * table order.
     */
    public ArrayList<NutritionDTO> getNutritionByNameUnique(String cateId) {

        ArrayList<NutritionDTO> listCategory = new ArrayList<>();
        try {
            String sql = "select * from  " + TABLE_CALORY + " where " + CATEGORY_ID + "=" + cateId + " ";
            Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                NutritionDTO dto = new NutritionDTO();

                dto.setCategorId(String.valueOf(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID))));
                dto.setFoodName(cursor.getString(cursor.getColumnIndex(FOOD_NAME)));
                dto.setCalories(cursor.getString(cursor.getColumnIndex(CALORIES)));
                dto.setProtein(cursor.getString(cursor.getColumnIndex(PROTEIN)));
                dto.setFat(cursor.getString(cursor.getColumnIndex(FAT)));
                dto.setCarbs(cursor.getString(cursor.getColumnIndex(CARBS)));
                dto.setServingSize(cursor.getString(cursor.getColumnIndex(SERVING_SIZE)));

                listCategory.add(dto);
            }
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return listCategory;
    }

    /**
     * Every row of the category sorted by calories, highest first, with no paging.
     */
    public ArrayList<NutritionDTO> getNutritionByCaloriUnieque(String cateId) {
        ArrayList<NutritionDTO> listCategory = new ArrayList<>();
        try {
            String sql = "select * from  " + TABLE_CALORY + " where " + CATEGORY_ID + "=" + cateId + " order by " + CALORIES + " desc";
            Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                NutritionDTO dto = new NutritionDTO();

                dto.setCategorId(String.valueOf(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID))));
                dto.setFoodName(cursor.getString(cursor.getColumnIndex(FOOD_NAME)));
                dto.setCalories(cursor.getString(cursor.getColumnIndex(CALORIES)));
                dto.setProtein(cursor.getString(cursor.getColumnIndex(PROTEIN)));
                dto.setFat(cursor.getString(cursor.getColumnIndex(FAT)));
                dto.setCarbs(cursor.getString(cursor.getColumnIndex(CARBS)));
                dto.setServingSize(cursor.getString(cursor.getColumnIndex(SERVING_SIZE)));

                listCategory.add(dto);
            }
            cursor.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return listCategory;
    }

    /**
     * The asset is laid out as a 16-byte IV followed by AES-CBC ciphertext with PKCS5 padding. The
     * plaintext is written to DB_PATH + DB_NAME. On a failure the incomplete file is deleted and
     * the error thrown on to createDataBase.
     */
    private void decrypt() throws IOException {
        try {
            InputStream fis = mycontext.getAssets().open(DB_NAME);

            // getBytes uses the platform default charset to turn the key string into bytes.
            byte[] keyStart = getEncryptionKey().getBytes();
            // Arrays.copyOf cuts the key bytes to 16 or pads them with zero bytes, giving a
            // 16-byte AES-128 key either way.
            SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(keyStart, 16), "AES");

            // the first 16 bytes of the asset hold the IV
            byte[] iv = new byte[16];
            fis.read(iv);
            // The transformation must match the asset's layout; a wrong key or mode surfaces as an
            // exception here or while reading, and the catch below removes the partial file.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(iv));
            // The stream decrypts as it is read and strips the PKCS5 padding at the end.
            CipherInputStream cis = new CipherInputStream(fis, cipher);

            int b;
            OutputStream out = new FileOutputStream(DB_PATH + DB_NAME);
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop; each chunk of up to
            // 4096 bytes is copied as read.
            while ((b = cis.read(buffer)) > 0) {
                out.write(buffer, 0, b);
            }

            out.flush();
            out.close();
            fis.close();
            cis.close();


        } catch (Exception e) {
            // deleteDatabase removes the file together with its journal and related files, so the
            // next checkDataBase sees no file and decrypts again.
            SQLiteDatabase.deleteDatabase(new File(DB_PATH + DB_NAME));
            throw new IOException(e);
        }
    }

    /**
     * Returns the key text; only its first 16 bytes are used by decrypt.
     */
    private String getEncryptionKey() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("ENCRYPTION_KEY_PLACEHOLDER");


        return buffer.toString();


    }
}
