/*
 * Maps numeric content-type codes to navigation-panel context labels read from
 * MainFrame3.displayProps. Every label is read once, when the class is first initialized, so
 * displayProps must already hold its entries by then, and later changes to displayProps are not
 * seen. getKeyForCode does the lookup: it picks the constant for a code and returns null for any
 * code it does not list.
 */
package unnamed;

public final class ContextPanelKeys {
  /**
   * Each constant is the displayProps value for the key in its initializer, so a key renamed in
   * the property source must be renamed here too.
   */
  public static final String rules = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.rules");
  public static final String thoughts = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.thoughts");
  public static final String customsThoughts = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsThoughts");
  public static final String court = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.court");
  /**
   * The key spells internationalcourt in lower case, unlike the field name, and the property
   * source must use that same spelling.
   */
  public static final String internationalCourt = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.internationalcourt");
  public static final String models = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.models");
  public static final String tariff = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.tariff");
  /**
   * Dotted keys such as this one are single property names, not nested lookups.
   */
  public static final String paragrafInfoNews = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.paragraf.info.news");
  public static final String news = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.news");
  public static final String comments = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.comments");
  public static final String qAndA = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.qAndA");
  public static final String budgetNews = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.news");
  public static final String budgetComments = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.comments");
  public static final String budgetQAndA = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.budget.qAndA");
  public static final String taxesNews = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.news");
  public static final String taxesComments = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.comments");
  public static final String taxesQAndA = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.taxes.qAndA");
  public static final String legalInstructorComments = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.comments");
  public static final String legalInstructorQAndA = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.legalInstructor.qAndA");
  public static final String customsInstructorComments = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.comments");
  public static final String customsInstructorQAndA = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.customsInstructor.qAndA");
  public static final String financialInstructorComments = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.comments");
  public static final String financialInstructorQAndA = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.financialInstructor.qAndA");
  public static final String inspectorComments = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.comments");
  public static final String inspectorQAndA = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.inspector.qAndA");
  public static final String constitutionCourtInformerComments = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.comments");
  public static final String constitutionCourtInformerQAndA = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.constitutionCourtInformer.qAndA");
  public static final String europeLaw = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.europeLaw");
  public static final String pattern = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.pattern");
  /**
   * No case in getKeyForCode returns packets, so it is reached only through the field.
   */
  public static final String packets = MainFrame3.displayProps.getProperty("navigationPanel.contextPanel.packets");

  /**
   * Returns the label for a code: for example, 45000 gives comments and 92500 gives
   * inspectorComments. A code with no case, such as 1000, gives null, so callers must handle null.
   */
  public static  final String getKeyForCode(int type) {
    switch (type) {
      case 5000: return rules;
      case 10000: return thoughts;
      case 12000: return customsThoughts;
      case 35000: return tariff;
      case 15000: return court;
      case 20000: return internationalCourt;
      case 25000: return models;
      case 30000: return europeLaw;
      // Cases are not in numeric order, since 37000 to 39000 fall between tariff and news. A new
      // code must be checked against every case, because a duplicate case value does not compile.
      case 37000: return paragrafInfoNews;
      case 40000: return news;
      case 45000: return comments;
      case 50000: return qAndA;
      case 55000: return budgetNews;
      case 60000: return budgetComments;
      case 65000: return budgetQAndA;
      case 70000: return taxesNews;
      case 75000: return taxesComments;
      case 80000: return taxesQAndA;
      case 38000: return legalInstructorComments;
      case 39000: return legalInstructorQAndA;
      case 85000: return customsInstructorComments;
      case 86000: return customsInstructorQAndA;
      case 90000: return financialInstructorComments;
      case 91000: return financialInstructorQAndA;
      case 92500: return inspectorComments;
      case 93000: return inspectorQAndA;
      case 51000: return constitutionCourtInformerComments;
      case 52000: return constitutionCourtInformerQAndA;
      case 95000: return pattern;
    }
    // Reached for every code without a case, zero and negative values included.
    return null;
  }
}
