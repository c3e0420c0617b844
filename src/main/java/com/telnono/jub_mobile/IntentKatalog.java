/*
 * Shows a product catalog for the language code stored under the "prefJezik" preference. onCreate
 * reads group names for that language and builds a horizontally scrolling row of tab buttons. Each
 * tab calls NapuniListuIzBaze with its position plus one, which fills an expandable list:
 * subgroups are the parents and their products are the children. Tapping a product opens
 * IntentProizvod with the product name. ProveriJezik must run before any query, because every
 * query filters on TrenutniJezik.
 */
package com.telnono.jub_mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntentKatalog extends Activity
{
    Button buttonStart;
    AdapterSQLite mDbHelper;
    /**
     * Language code read in ProveriJezik, defaulting to "-1", and inserted into the drzava or
     * Drzava filter of every query.
     */
    public String TrenutniJezik;
    ExpandableListView expand;
    /**
     * Rebuilt on each NapuniListuIzBaze call; both list listeners read it to count groups and
     * fetch child maps.
     */
    private ExpandableListAdapter mAdapter;
    public Typeface tf;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
         overridePendingTransition(R.anim.appear, R.anim.disappear);
         // A window feature has to be requested before setContentView; the custom title layout
         // itself is applied near the end of onCreate.
         requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
         setContentView(R.layout.activity_katalog_hs);
         ProveriJezik();
         
        String queryGR;
        List<String> filterList = new ArrayList<String>();
        String[] values;     
        int j;
        Cursor cursor;  
        
        mDbHelper = new AdapterSQLite(getApplicationContext(), "jubmobile.s3db");
        mDbHelper.open();
        queryGR = "SELECT nazivkg FROM kat_grupa WHERE drzava = '" + TrenutniJezik + "' order by idg"; 
        cursor = mDbHelper.getTestData(queryGR);
        // The do-while reads the first row before testing moveToNext. A "?" in a name becomes a
        // line break, so a label can wrap within the two lines allowed below.
        cursor.moveToFirst();
        
        do
        {
        	filterList.add(cursor.getString(0).replace("?", "\n"));
            
        } while(cursor.moveToNext());       	
              

        values = new String[filterList.size()];
        filterList.toArray(values);
        // Number of tabs, one per group row returned.
        final int knumCol = values.length;
        
        TableLayout tblLayout = (TableLayout) this.findViewById(R.id.tblLayout); 
		tblLayout.setFadingEdgeLength(150);
		tblLayout.setHorizontalScrollBarEnabled(false);
        HorizontalViewKatalog HSV = new HorizontalViewKatalog(this);
        HSV.setHorizontalScrollBarEnabled(false);                
        HSV.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        HSV.setFadingEdgeLength(150);
        TableRow tblRow = new TableRow(this);
        tblRow.setHorizontalScrollBarEnabled(false);
        tblRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
       
      
              
         final Button[] b = new Button[5];
         for(j=0;j<knumCol;j++)
         {
        	 // Final copy of the loop index so the click listener keeps its own tab position.
        	 final int k = j;
        	 b[j] = new Button(this);         	 
        	 b[j].setText(values[j].toString());
        	 // From API 17 the drawable is set with setBackground. Older versions use the resource
        	 // id and set the text color explicitly.
        	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
             {             
        	     b[j].setBackground(getResources().getDrawable(R.drawable.tab_bg_selector));       
             } else 
             {
            	 b[j].setBackgroundResource(R.drawable.tab_bg_selector);
            	 b[j].setTextColor(Color.parseColor("#3f3f3f"));
             }        
        	 b[j].setTextSize(20);        	 
        	 b[j].setMaxLines(2);
        	 b[j].setPadding(20, 10, 20, 10);
        	 b[j].bringToFront();         	 
        	 b[j].setOnClickListener(new OnClickListener() 
        	 {
		// ClickListener for Button b
        		 @Override
        		 public void onClick(View v)
        		 {
				// make sure all tabs are "unselected state"
        			 boolean value = false;
        			 // Clears every tab first, so only the clicked tab ends up selected.
        			 for(int i=0;i<knumCol;i++)
        			 {
        				 b[i].setSelected(value);
        			 }
				// this button will be now selected
        			 v.setSelected(!v.isSelected()? true : false);        		
        			 // The group number is the tab index plus one; for example, the third tab (k =
        			 // 2) loads group 3.
        			 NapuniListuIzBaze(k+1);          	             				 
        		 }
               });
         	 tblRow.addView(b[j], j);
         }          
        HSV.addView(tblRow);
		// Index 0 places the scrolling tab row above any other children of the table.
		tblLayout.addView(HSV, 0);  
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.title_bar_red);                 
        // Matches the initial state to the first tab, whose group 1 is loaded just below.
        b[0].setSelected(true);		         
        mDbHelper.close();
        cursor.close();
        NapuniListuIzBaze(1);       
    }
   
    /**
     * Stores the preferred language in TrenutniJezik for later queries.
     */
    public void ProveriJezik()
    {  
        Context context = getApplicationContext();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        TrenutniJezik = sharedPrefs.getString("prefJezik", "-1");        
    }
    
    /**
     * Opens a fresh database helper on each call. Subgroups of grupa are read in idpg order, and
     * each one is paired with a running counter podgrupa that starts at 1, so the n-th subgroup
     * row fetches products with IDPG = n; for example, the third row queries IDPG 3.
     */
    public void NapuniListuIzBaze(int grupa)
    {
    	 String queryGR,queryCh;
         int podgrupa=1;
         Cursor cursor, cursorCh;  
    	try
        {
    		 expand = (ExpandableListView)findViewById(android.R.id.list);
	         List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
	         List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
	         
	         mDbHelper = new AdapterSQLite(getApplicationContext(), "jubmobile.s3db");
	         mDbHelper.open();
	         
	         queryGR = "SELECT nazivpg FROM kat_podgrupa WHERE idg = " + grupa + " and drzava = '" + TrenutniJezik + "' order by idpg"; 
	         cursor = mDbHelper.getTestData(queryGR);
	         
	         do
	         {
	        	Grupa gr = new Grupa(); 
	        	
	        	// The map is added before it is filled; because the list holds the same reference,
	        	// the later put still shows up.
	        	groupData.add(gr);
	        	
	        	//SETI PODGRUPE 	
	        	gr.put("parent", cursor.getString(0));  
	        	//Setam childe...
	        	
	        	List<Map<String, String>> children = new ArrayList<Map<String, String>>();
		         	
		        	// Joins products to catalog entries on country and product id, filtered by
		        	// language, this group and the current subgroup counter.
		        	queryCh = "SELECT   kat_proizvod.proizvod FROM      kat_proizvod INNER JOIN kat_katalog ON kat_katalog.Drzava = kat_proizvod.Drzava AND kat_katalog.IDPR = kat_proizvod.IDP WHERE     (kat_katalog.Drzava = '" + TrenutniJezik +"') AND (kat_katalog.IDGR = " + grupa + ") AND (kat_katalog.IDPG = " + podgrupa + ") ORDER BY  kat_katalog.IDPG, kat_proizvod.IDP"; 
		         	cursorCh = mDbHelper.getTestData(queryCh); 
		         	podgrupa++;
		         	do
		         	{
		         		
		         		Children ch1 = new Children();      
		         		 
		         		children.add(ch1);
		         		
		    
		         		ch1.put("child", cursorCh.getString(0));
		         		 
		         	
		         	
		         	} while(cursorCh.moveToNext());         	
			   
			    	// Child lists are appended in the same order as groupData, so child list i
			    	// belongs to group i, as the adapter expects.
			    	childData.add(children);	
			    	cursorCh.close();
	         	
		      	
	         } while(cursor.moveToNext());     	
	         
	         mDbHelper.close();
	         cursor.close(); 
	         
	         // Group rows bind the "parent" value into R.id.text1, and child rows bind "child"
	         // into R.id.text1.
	         mAdapter = new SimpleExpandableListAdapter(
	        	this,
        		groupData,
        		R.layout.exlistview_gr_katalog,
        		new String[] {"parent"},
        		new int[] { R.id.text1, android.R.id.text2 },
        		childData,
        		R.layout.exlistview_ch_katalog,
        		new String[] {"child"},
        		new int[] { R.id.text1 }
        );        
    	expand.setAdapter(mAdapter);  
    	
    	final float scale = getResources().getDisplayMetrics().density;
        // At density 1.0 the indicator spans 10 to 36 pixels, and at 2.0, 3.0 or 4.0 it spans 10
        // to 76. Other densities, such as 1.5, keep the default bounds. From API 18 the relative
        // variant follows the layout direction.
        if (scale==1.0)
        {
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
	        {		        
        		expand.setIndicatorBounds(10, 36);
	        } else
	        {
	        	expand.setIndicatorBoundsRelative(10, 36);
	        }
        } else if (scale==2.0 || scale==3.0 || scale==4.0)
        {
        	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
	        {		        
        		expand.setIndicatorBounds(10, 76);
	        } else
	        {
	        	expand.setIndicatorBoundsRelative(10, 76);
	        }
        }       
    	  
    	 expand.setOnGroupExpandListener(new OnGroupExpandListener() {			
  			@Override
  			public void onGroupExpand(int arg0) {
  				                   
  				 // Collapsing every other group keeps at most one group open at a time.
  				 for (int i = 0; i < mAdapter.getGroupCount(); i++) {
  					   if (i != arg0)
  						   expand.collapseGroup(i);
  					  }
  				        
  			   // Scrolls the list so the newly expanded group is in view.
  			   expand.setSelection(arg0); 
  			}
       });
    	 
    	 expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() { 
    		 
 			@Override 
 			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) { 
 				 
	 			// HashMap.toString gives "{child=Name}", because only one key is stored. Cutting 7
	 			// characters from the front and 1 from the end turns "{child=Lamp}" into "Lamp".
	 			String childClick = mAdapter.getChild(groupPosition, childPosition).toString(); 

	 			// strip the map wrapper "{child=...}" to get the product name
	 			childClick = childClick.substring(7, childClick.length() - 1);
	 	        
		        Intent intent = new Intent(IntentKatalog.this, IntentProizvod.class);          
	            // The product name is passed under the key "param_b".
	            intent.putExtra("param_b", childClick);            
	            IntentKatalog.this.startActivity(intent);      
 				          
 				// Returning false reports the click as not consumed.
 				return false; 
 			} 
 		}); 	
    	 
		}
            
         
        catch(Exception e)
        {
        	// Any failure while loading is printed, and the activity keeps running.
        	e.printStackTrace();
        }	   
      
	   
    }
     
    /**
     * Group row data whose single "parent" entry is what the adapter shows. mTitle is a separate
     * field, not a map entry, so it affects neither binding nor toString.
     */
    public class Grupa extends HashMap<String, String>
    {
	    
        public String getTitle() 
        {
            return mTitle;
        }

        public void setTitle(String title) 
        {
            this.mTitle = title;
        }

        private static final long serialVersionUID = 1L;
        private String mTitle;
    }
    
    
    /**
     * Child row data holding only the "child" entry, which gives toString the single-entry form
     * the click handler cuts apart.
     */
    public class Children extends HashMap<String, String>
    {
	    
        public String getTitle() 
        {
            return mTitle;
        }

        public void setTitle(String title) 
        {
            this.mTitle = title;
        }

        private static final long serialVersionUID = 2L;
        private String mTitle;
    }   
}
