/*
 * Builds a search form whose combo boxes are filled from the database through DocumentQueries.
 * loadAll is the entry point: it seeds the title, author and field combos from stored history,
 * then calls loadTitles, loadPages and loadAuthors in turn. loadTitles opens and closes its own
 * DocumentQueries. loadPages and loadAuthors use the caller's instance and leave closing it to the
 * caller. The document-type value from authorTypeList drives both the scope list in authorList and
 * the author list in authorCombo2.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class SearchPanel extends JPanel implements ActionListener{
    private static Logger logger = Logger.getLogger(SearchPanel.class);  
    public NavigationPanel3 mainWindow;
    private JButton searchButton = new JButton();
    private JButton searchButton2 = new JButton();
    private JButton applyButton = new JButton();

    private JPanel contentPanel = new JPanel(new BorderLayout());
    
    AccordionPanel authorTypeList = new AccordionPanel();
    AccordionPanel detailsPanel = new AccordionPanel();
    
    ComboBoxPanel titleCombo = new ComboBoxPanel();    
    ComboBoxPanel fieldCombo = new ComboBoxPanel();
    private ComboBoxPanel authorCombo = new ComboBoxPanel();
    private ComboBoxPanel authorList = new ComboBoxPanel();    
    private ComboBoxPanel numberCombo = new ComboBoxPanel();

    private LabeledTreePanel categoryTree = new LabeledTreePanel();        
    
    private ComboBoxPanel columnBox = new ComboBoxPanel();
    private ComboBoxPanel numberFilter = new ComboBoxPanel();
    private ComboBoxPanel fifthPatternCombo = new ComboBoxPanel();
    private ComboBoxPanel authorCombo2 = new ComboBoxPanel();
    private JPanel comboPanel = new JPanel();
    
    public void setSearchEnabled(boolean value){
        applyButton.setEnabled(value);
    }
    
    /**
     * getRootPane returns null until the panel is placed in a window, so calling this earlier
     * leaves the default button unchanged.
     */
    public void setDefaultButton2(){
        if(getRootPane() != null){
            getRootPane().setDefaultButton(searchButton2);
        }
    }
    
    public void loadAll() {
        DocumentQueries queries;
        // Each combo gets an empty first item, so the setSelectedIndex(0) calls below select a
        // blank entry rather than a history value.
        titleCombo.appendItem("");     
        authorCombo.appendItem("");
        fieldCombo.appendItem("");
        
        queries = new DocumentQueries();
        try{
            // fill the combo boxes from the stored history
            ResultSet result = queries.getAllHistory();
            while(result.next()){
                // Each history row is routed by its ComponentID. Rows with 3 go to titleCombo, 4
                // to authorCombo and 5 to fieldCombo, and rows with any other ID are ignored.
                if(result.getInt("ComponentID")==3){
                    titleCombo.appendItem(result.getString("Text"));
                }
                if(result.getInt("ComponentID")==4){
                    authorCombo.appendItem(result.getString("Text"));
                }
                if(result.getInt("ComponentID")==5){
                    fieldCombo.appendItem(result.getString("Text"));
                }
            }
            
            logger.debug("Broj itema: "+titleCombo.getComboBox().getItemCount());
            titleCombo.setSelectedIndex(0);
            authorCombo.setSelectedIndex(0);
            fieldCombo.setSelectedIndex(0);
            
            loadTitles(true);
            
            ResultSet actTypes=queries.getActTypes();
            while(actTypes.next()){
                numberCombo.addItemWithValue(actTypes.getString("Title"), actTypes.getInt("ID"));
            }
            numberCombo.setSelectedIndex(0);                                
                            
            // These two calls share this method's queries object, which is closed in the finally
            // block. They must therefore run before it.
            loadPages(queries);                
            loadAuthors(queries);
            
        }catch(Exception ex){
            logger.warn(ex);
            ex.printStackTrace();
        }finally {
            queries.close();
        }
        // Runs whether or not loading threw, because the exception is caught above.
        updateState(true, true);
    }
    
    /**
     * The caller owns the query object and must close it, since this method never does.
     */
    public void loadAuthors(DocumentQueries query){      
      DocumentQueries queries = query;
      int selectedTextAuthor = authorTypeList.getValue();
      
      try{
          authorCombo2.clearItems();
          
          // When the selected document type equals the mnemonic of registry entry 37000, the combo
          // is labelled for sources instead of authors. In both cases its value-0 item comes
          // first.
          if(selectedTextAuthor==CategoryRegistry.getInstance().getEntry(37000).getMnemonic()){
              authorCombo2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.info.sources"));
              authorCombo2.addItemWithValue(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.allSources"), 0);
          }else{
              authorCombo2.setLabelTop(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.author"));
              authorCombo2.addItemWithValue(MainFrame3.displayProps.getProperty("navigationPanel.searchPanel.allAuthors"), 0);
          }
          
          ResultSet patternResult=queries.getAuthorsForDocumentType(selectedTextAuthor);
          // A null result skips the loop and leaves only the value-0 item.
          while(patternResult!=null && patternResult.next()){
              // An author is listed only if its AuthorType has the RelationEPressAuthor.ADD bit
              // set.
              if((patternResult.getInt("AuthorType") & RelationEPressAuthor.ADD)>0){
                  authorCombo2.addItemWithValue(patternResult.getString("Name"), patternResult.getInt("ID"));
              }
          }
          authorCombo2.setSelectedIndex(0);
      }catch(Exception ex){
          ex.printStackTrace();      
      }
      
    }    
    
    public void loadPages(DocumentQueries query){
      DocumentQueries queries = query;
      
      fifthPatternCombo.clearItems();
      fifthPatternCombo.addItemWithValue("(svi)",0);      
      
      try{
          ResultSet result = null;
          // The filters are checked in priority order. A choice in numberFilter wins over
          // columnBox, and if neither has a choice past index 0, all tariffs are loaded.
          if(numberFilter.getSelectedIndex()>0){
            result = queries.getTariffsByColumn(numberFilter.getValueAt(numberFilter.getSelectedIndex()));
          }else if(columnBox.getSelectedIndex()>0){
              result = queries.getTariffsByParentColumn(columnBox.getValueAt(columnBox.getSelectedIndex()));
          }else{
              result = queries.getTariffs();
          }
      
        while(result.next()){
            int value = result.getInt("Number");
            String insert = value + "";
            // only numbers with at least two digits, zero-padded to four
            if(insert.length()>=2){
                while(insert.length()<4) insert = "0" + insert;
                // For example, Number 7 gives "7" and is skipped, 42 is shown as "0042" with value
                // 42, and 12345 stays "12345".
                fifthPatternCombo.addItemWithValue(insert,value);
            }
          }
      }catch(SQLException sqlex){
          sqlex.printStackTrace();          
      }catch(Exception ex){
          ex.printStackTrace();
      }
      fifthPatternCombo.setSelectedIndex(0);      
    }
    
    /**
     * When forgetSelected is false, the previously selected scope is restored after the reload if
     * it is found again. Otherwise the value-0 item is selected.
     */
    public void loadTitles(boolean forgetSelected){
        DocumentQueries queries = new DocumentQueries();
        int selectedTextAuthor = authorTypeList.getValue();
        
        try{        
            Object selectedSource = null;
            // getComponentZOrder returns -1 when authorList is not a child of comboPanel. The old
            // selection is captured only when authorList is a child above z-order 0.
            if(comboPanel.getComponentZOrder(authorList)>0){
                selectedSource = this.authorList.getSelectedValue();
            }
            authorList.clearItems();
            authorList.addItemWithValue("(svi)", 0);            
            ResultSet patternResult;
            // A value of zero or less means no document type is chosen, so all scopes are loaded.
            if(selectedTextAuthor <= 0){
                patternResult = queries.getDocumentScopes();
            }else{
                patternResult = queries.getDocumentScopesByPonder(selectedTextAuthor);
            }
            
            while(patternResult.next()){
                  authorList.addItemWithValue(patternResult.getString("Title"), patternResult.getInt("ID"));
            }
            if(!forgetSelected && selectedSource != null){
                authorList.setSelectedItem(selectedSource);
            }else{
                authorList.setSelectedIndex(0);
            }
        }catch(Exception ex){
          // Any failure is logged and leaves authorList with whatever items were added before the
          // error.
          logger.warn(ex);
          return;
        }finally {
            queries.close();
        }          
    }
    
    public void reloadTitles(){
        this.loadTitles(false);
    }
    
    /**
     * When array2 is null, array1 is copied whole. Otherwise elements are matched by reference
     * identity, and an element is added once for each matching entry in array2, so {a} and {a, a}
     * give {a, a}.
     */
    public Object[] intersect(Object[] array1, Object[] array2){
        Vector intersection = new Vector();
        if(array2 == null){
            for(int i = 0; i<array1.length; i++){
                intersection.add(array1[i]);
            }
        }else{
            for(int i = 0; i<array1.length; i++){
                for(int j = 0; j<array2.length; j++){
                    if(array1[i] == array2[j]){
                        intersection.add(array1[i]);
                    }
                }
            }        
        }
        return intersection.toArray();
    }
    
    public void collapseAll(){
        // Rows are collapsed from the last one upward. Collapsing a row removes its descendants'
        // rows, which would shift the indices of any rows below it, while rows above keep their
        // indices.
        int row = categoryTree.getTree().getRowCount() - 1;
        while(row >= 0) {
           categoryTree.getTree().collapseRow(row);
           row--;
        }   
    }    
}
