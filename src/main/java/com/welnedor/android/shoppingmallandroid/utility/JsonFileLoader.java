/*
 * Reads regions.json from the app's assets into a cached string. getList turns that string into
 * province entries, each with a list of city names. It keeps only JSON entries whose 1-based
 * position equals the identifier of a region in LocalDataManager's data dictionary.
 * loadJSONFromAsset must run first; otherwise getList logs an error and returns an empty list.
 * Each kept province gets "其他" appended as its last city, and the list ends with a "其他" province
 * holding one blank city.
 */
package com.welnedor.android.shoppingmallandroid.utility;

import android.content.Context;

import com.welnedor.android.shoppingmallandroid.data.local.LocalDataManager;
import com.welnedor.android.shoppingmallandroid.model.Region;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFileLoader {
    private static JsonFileLoader instance = null;
   
    private String json;

    public static JsonFileLoader getInstance() {
        if ( instance == null ) {
            instance = new JsonFileLoader();
        }
         
        return instance;
    }
           
    public String loadJSONFromAsset(Context context) {
         
        try {
            //Open the file                 
            InputStream is = context.getAssets().open("regions.json");
            //Get the size of the file
            int size = is.available();  
            //Read file
            byte[] buffer = new byte[size];
            // The whole file goes into a buffer sized by available(), then is decoded as UTF-8
            // into the json field.
            is.read(buffer);
            //Close stream
            is.close();
            //Convert bytes to String
            json = new String(buffer, "UTF-8");          
        } catch(IOException ex) {
            ex.printStackTrace();
            // On IOException the method returns null, and json keeps whatever value it had before.
            return null;
        }
         
        return json;
    }
     
    public ArrayList getList() {
         
        //ArrayList have city
        ArrayList list = new ArrayList();       
        CityCollection obj;
        CityCollection city = new CityCollection();
        
        // Read before the json check, so getDataDictionary is called even when nothing has been
        // loaded.
        List regions = LocalDataManager.getInstance().getDataDictionary().regions;
         
        // With no loaded text, the returned list is empty, without even the trailing entry.
        if( json != null && json.length() > 0 ) {
            try {             
                JSONArray m_jArry = new JSONArray(json);
                //add to ArrayList
                if (regions != null) {
                    for (int i = 0; i< m_jArry.length(); i++) {                
                        JSONObject jo_inside = m_jArry.getJSONObject(i);                 
                        for (int j = 0; j < regions.size(); j++) {
                            Region region = (Region) regions.get(j);                   
                            // Example: JSON index 0 matches a region with identifier 1, and a
                            // region with identifier 3 selects the third entry. Two regions
                            // sharing an identifier add that province twice.
                            if (i + 1 == region.identifier) {   
                                obj = new CityCollection();
                                obj.provinceName = jo_inside.getString("region");
                                JSONArray city_jsonarray = jo_inside.getJSONArray("areas");
                                for (int k = 0; k < city_jsonarray.length(); k++) {
                                    obj.citiesName.add(String.valueOf(city_jsonarray.get(k)));
                                }
                                obj.citiesName.add("其他");
                                list.add(obj);
                            }
                        }
                    }
                }
                
                city.provinceName = "其他";
                city.citiesName.add(" ");
                list.add(city);
           
           
            } catch (Exception e) {
                // A parse error after some provinces are added returns that partial list without
                // the trailing entry.
                e.printStackTrace();
            }
        } else {
            L.e("Json file has not been loaded.");
        }
         
        return list;
    }

    /**
     * A non-static inner class, so each instance holds a reference to the loader that created it.
     */
    public class CityCollection {
        public String provinceName;
        public ArrayList citiesName;
        
        public CityCollection() {
            citiesName= new ArrayList();
        }
    }
}
