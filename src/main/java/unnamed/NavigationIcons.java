/*
 * Central table of navigation icons and placeholder pages, keyed by integer set ids. Every public
 * icon field is filled once during class initialisation: a path is read from App.resourceProps and
 * passed to loadIcon. The properties must therefore be loaded before any code first touches this
 * class. The lookup methods map a set id, and for book icons also a tree level, to one of these
 * shared ImageIcon instances through switch statements. Ids they do not list get a catch-all icon
 * or page. getUnsubscribedPage returns a file URL string under the canonical repository path
 * instead of an icon.
 */
package unnamed;

import javax.swing.ImageIcon;

/**
 * Holds only static members. Every lookup hands out the same shared icon object, so changing an
 * icon's image changes it for every component that shows it.
 */
public final class NavigationIcons 
{
    /** Context panel icon resources */
    public static final ImageIcon rulesIcon          = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.rules") );
    public static final ImageIcon thoughtsIcon       = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.thoughts") );
    public static final ImageIcon customsThoughtsIcon= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsThoughts") );
    public static final ImageIcon courtIcon              = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.court") );
    public static final ImageIcon internationalCourtIcon = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.internationalcourt") );
    public static final ImageIcon modelsIcon         = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.models") );
    public static final ImageIcon tariffIcon         = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.tariff") );
    public static final ImageIcon infoNewsIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.paragraf.info.news") );
    public static final ImageIcon newsIcon           = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.news") );
    public static final ImageIcon commentsIcon       = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.comments") );
    public static final ImageIcon qAndAIcon          = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.qAndA") );
    
    /**
     * getIcon returns the budget icons for 55000, 60000 and 65000. The taxes group below uses
     * 70000, 75000 and 80000, in the same news, comments, qAndA order.
     */
    public static final ImageIcon budgetNewsIcon      = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget.news") );
    public static final ImageIcon budgetCommentsIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget.comments") );
    public static final ImageIcon budgetQAndAIcon     = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.budget.qAndA") );

    public static final ImageIcon taxesNewsIcon      = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes.news") );
    public static final ImageIcon taxesCommentsIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes.comments") );
    public static final ImageIcon taxesQAndAIcon      = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.taxes.qAndA") );

    /**
     * Comment and qAndA icons come in pairs per source. getIcon returns them for 38000/39000
     * (legalInstructor), 85000/86000 (customsInstructor), 51000/52000 (constitutionCourtInformer),
     * 90000/91000 (financialInstructor) and 92500/93000 (inspector).
     */
    public static final ImageIcon legalInstructorCommentsIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor.comments") );
    public static final ImageIcon legalInstructorQAndAIcon     = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.legalInstructor.qAndA") );
    public static final ImageIcon customsInstructorCommentsIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor.comments") );
    public static final ImageIcon customsInstructorQAndAIcon     = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsInstructor.qAndA") );
    public static final ImageIcon constitutionCourtInformerCommentsIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer.comments") );
    public static final ImageIcon constitutionCourtInformerQAndAIcon     = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.constitutionCourtInformer.qAndA") );
    public static final ImageIcon financialInstructorCommentsIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor.comments") );
    public static final ImageIcon financialInstructorQAndAIcon     = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.financialInstructor.qAndA") );
    public static final ImageIcon inspectorCommentsIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector.comments") );
    public static final ImageIcon inspectorQAndAIcon     = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.inspector.qAndA") );
    
    /**
     * getIcon returns europeLawIcon, patternIcon and registerIcon for 30000, 95000 and 1001000.
     * othersIcon is its result for every other id.
     */
    public static final ImageIcon europeLawIcon      = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.europe_law") );
    public static final ImageIcon patternIcon        = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.pattern") );
    public static final ImageIcon othersIcon         = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.others") );
    public static final ImageIcon registerIcon       = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.register") );
    public static final ImageIcon countyRegisterIcon       = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.register.county") );

    public static final ImageIcon otherActsIcon      = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.otherActs") );

    /** Relation panel icon resources */
    public static final ImageIcon rulesGrayIcon          = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.rulesGray") );
    /**
     * Gray variants are served by getGrayIcon, using the same ids as the context icons above.
     */
    public static final ImageIcon thoughtsGrayIcon       = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.thoughtsGray") );
    public static final ImageIcon customsThoughtsGrayIcon= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.customsThoughtsGray") );
    public static final ImageIcon courtGrayIcon              = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.courtGray") );
    public static final ImageIcon internationalCourtGrayIcon = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.internationalcourtGray") );
    public static final ImageIcon modelsGrayIcon         = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.modelsGray") );
    public static final ImageIcon europeLawGrayIcon      = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.europe_lawGray") );
    public static final ImageIcon patternGrayIcon        = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.patternGray") );
    public static final ImageIcon tariffGrayIcon         = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.tariffGray") );
    public static final ImageIcon infoNewsGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.paragraf.info.newsGray") );
    public static final ImageIcon newsGrayIcon           = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.newsGray") );
    public static final ImageIcon commentGrayIcon        = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.commentGray") );
    public static final ImageIcon qAndAGrayIcon          = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.qAndAGray") );
    
    public static final ImageIcon budgetNewsGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.budget.newsGray") );
    public static final ImageIcon budgetCommentGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.budget.commentGray") );
    public static final ImageIcon budgetQAndAGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.budget.qAndAGray") );

    public static final ImageIcon taxesNewsGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.taxes.newsGray") );
    public static final ImageIcon taxesCommentGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.taxes.commentGray") );
    public static final ImageIcon taxesQAndAGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.taxes.qAndAGray") );

    public static final ImageIcon legalInstructorCommentGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.legalInstructor.commentGray") );
    public static final ImageIcon legalInstructorQAndAGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.legalInstructor.qAndAGray") );
    public static final ImageIcon constitutionCourtInformerCommentGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.constitutionCourtInformer.commentGray") );
    public static final ImageIcon constitutionCourtInformerQAndAGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.constitutionCourtInformer.qAndAGray") );
    public static final ImageIcon customsInstructorCommentGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.customsInstructor.commentGray") );
    public static final ImageIcon customsInstructorQAndAGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.customsInstructor.qAndAGray") );
    public static final ImageIcon financialInstructorCommentGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.financialInstructor.commentGray") );
    public static final ImageIcon financialInstructorQAndAGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.financialInstructor.qAndAGray") );
    public static final ImageIcon inspectorCommentGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.inspector.commentGray") );
    public static final ImageIcon inspectorQAndAGrayIcon  = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.inspector.qAndAGray") );
    
    public static final ImageIcon othersGrayIcon         = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.relationsPanel.icon.othersGray") );
    
    /**Book icons*/
    public static final ImageIcon brownBookIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.brownBook") );
    public static final ImageIcon yellowBookIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.yellowBook") );
    /**
     * getBookIcon picks modelsThree, modelsTwo and modelsOne for id 25000 at levels up to 1,
     * exactly 2, and 3 or more.
     */
    public static final ImageIcon modelsThreeIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.modelsThree") );
    public static final ImageIcon modelsTwoIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.modelsTwo") );
    public static final ImageIcon modelsOneIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.modelsOne") );
    public static final ImageIcon tariffTwoIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.tariffTwo") );
    public static final ImageIcon tariffOneIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.tariffOne") );
    /**
     * getMinistarIcon returns pageIcon for every id it does not list.
     */
    public static final ImageIcon pageIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.page") );
    
    
    
    /**Ministar icons*/
    public static final ImageIcon thoughtsMinistarIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.thoughtsMinistar") );
    public static final ImageIcon customsThoughtsMinistarIcon 		= loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.customsThoughtsMinistar") );
    /**
     * getMinistarIcon returns courtBalanceIcon for both 15000 and 20000.
     */
    public static final ImageIcon courtBalanceIcon = loadIcon( MainFrame3.resourceProps.getProperty("navigationPanel.contextPanel.icon.courtBalance") );
    
    

    /**
     * Chooses a book icon from a book id and a tree level. Only 25000 and 35000 have their own
     * icons, and every branch under those cases returns, so control never falls through to the
     * generic part. Any other id, including zero or a negative, gets brownBookIcon at level 1 or
     * below and yellowBookIcon deeper. Example: getBookIcon(25000, 2) returns modelsTwoIcon,
     * getBookIcon(35000, 2) returns tariffOneIcon, and getBookIcon(7, 0) returns brownBookIcon.
     */
    public static ImageIcon getBookIcon(int brojKnjige, int level){
        switch (brojKnjige) {
            case 25000:
                // level <= 1 also covers 0 and negative levels, so modelsThreeIcon is the icon for
                // the shallowest nodes. modelsOneIcon covers every level from 3 up.
                if(level <= 1){
                    return modelsThreeIcon;
                }
                else if(level == 2){
                    return modelsTwoIcon;
                }
                else{
                    return modelsOneIcon;
                }
            case 35000:
                if(level <= 1)
                    return tariffTwoIcon;           
                return tariffOneIcon;
        }
        // Reached only for ids other than 25000 and 35000.
        if(level <= 1){
            return brownBookIcon;
        }
        else{
            return yellowBookIcon;
        }
    }
    
    
    /**
     * Maps a book id to one of the ministar icons, ignoring any tree level. Example: 10000 gives
     * thoughtsMinistarIcon, 12000 gives customsThoughtsMinistarIcon, and an unlisted id such as
     * 25000 gives pageIcon.
     */
    public static ImageIcon getMinistarIcon(int brojKnjige){
        switch (brojKnjige) {
            case 10000:
                return thoughtsMinistarIcon;       
            case 12000:
                return customsThoughtsMinistarIcon;       
            // 15000 has no body and falls through to 20000, so both return courtBalanceIcon.
            case 15000:
            case 20000:
                return courtBalanceIcon;
        }
        return pageIcon;
    }
    
    /**
     * Finds gray icon for given URL set id.
     * @param setId URL set id.
     * @return Gray icon for the URL set id.
     */
    public static final ImageIcon getGrayIcon(int setId) {
        // Same ids as getIcon, except that 1001000 has no case here and so gets othersGrayIcon.
        // The case order is not numeric, which does not matter to a switch.
        switch (setId) {
            case 5000:
                return rulesGrayIcon;
            case 10000:
                return thoughtsGrayIcon;
            case 12000:
                return customsThoughtsGrayIcon;
            // 15000 returns courtGrayIcon and 20000 returns internationalCourtGrayIcon.
            case 15000:
                return courtGrayIcon;
            case 20000:
                return internationalCourtGrayIcon;
            case 25000:
                return modelsGrayIcon;
            case 30000:
                return europeLawGrayIcon;
            case 35000:
                return tariffGrayIcon;
            case 37000:
                return infoNewsGrayIcon;
            case 40000:
                return newsGrayIcon;
            case 45000:
                return commentGrayIcon;
            case 50000:
                return qAndAGrayIcon;
                
            case 55000:
                return budgetNewsGrayIcon;
            case 60000:
                return budgetCommentGrayIcon;
            case 65000:
                return budgetQAndAGrayIcon;
                
            case 70000:
                return taxesNewsGrayIcon;
            case 75000:
                return taxesCommentGrayIcon;
            case 80000:
                return taxesQAndAGrayIcon;
                
            case 38000:
                return legalInstructorCommentGrayIcon;
            case 39000:
                return legalInstructorQAndAGrayIcon;
                
            case 51000:
                return constitutionCourtInformerCommentGrayIcon;
            case 52000:
                return constitutionCourtInformerQAndAGrayIcon;
                
            case 85000:
                return customsInstructorCommentGrayIcon;
            case 86000:
                return customsInstructorQAndAGrayIcon;

            case 90000:
                return financialInstructorCommentGrayIcon;
            case 91000:
                return financialInstructorQAndAGrayIcon;
                
            case 92500:
                return inspectorCommentGrayIcon;
            case 93000:
                return inspectorQAndAGrayIcon;
                
            case 95000:
                return patternGrayIcon;
        }
        // Default for any unlisted id, including 0 and negatives. The method never returns null,
        // because every field holds an object built by loadIcon.
        return othersGrayIcon;
    }

    /**
     * Finds icon for given URL set id.
     * @param setId URL set id.
     * @return Icon for the URL set id.
     */
    public static final ImageIcon getIcon(int setId) {
        // Each new set id has to be added to getIcon, getGrayIcon and getUnsubscribedPage
        // separately. Otherwise it quietly receives the others icon, the others gray icon or the
        // generic page.
        switch (setId) {
            case 5000:
                return rulesIcon;
            case 10000:
                return thoughtsIcon;
            case 12000:
                return customsThoughtsIcon;
            case 15000:
                return courtIcon;
            case 20000:
                return internationalCourtIcon;
            case 25000:
                return modelsIcon;
            case 30000:
                return europeLawIcon;
            case 35000:
                return tariffIcon;
            case 37000:
                return infoNewsIcon;
            case 40000:
                return newsIcon;
            case 45000:
                return commentsIcon;
            case 50000:
                return qAndAIcon;
                
            case 55000:
                return budgetNewsIcon;
            case 60000:
                return budgetCommentsIcon;
            case 65000:
                return budgetQAndAIcon;
                
            case 70000:
                return taxesNewsIcon;
            case 75000:
                return taxesCommentsIcon;
            case 80000:
                return taxesQAndAIcon;
                
            case 38000:
                return legalInstructorCommentsIcon;
            case 39000:
                return legalInstructorQAndAIcon;
                
            case 51000:
                return constitutionCourtInformerCommentsIcon;
            case 52000:
                return constitutionCourtInformerQAndAIcon;
                
            case 85000:
                return customsInstructorCommentsIcon;
            case 86000:
                return customsInstructorQAndAIcon;

            case 90000:
                return financialInstructorCommentsIcon;
            case 91000:
                return financialInstructorQAndAIcon;
                
            case 92500:
                return inspectorCommentsIcon;
            case 93000:
                return inspectorQAndAIcon;
                
            case 95000:
                return patternIcon;
                
            // 1001000 is the only id outside the 5000 to 95000 range handled here.
            case 1001000:
                return registerIcon;
        }
        // Default for every unlisted id. As in getGrayIcon, the result is never null.
        return othersIcon;
    }

    /**
     * Finds message page for unsubscribed relation panel icon.
     * @param setId URL set id.
     * @return Message page URL.
     */
    public static String getUnsubscribedPage(int setId) {
        switch (setId) {
            case 5000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noAct.htm";
            case 10000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noSM.htm";
            case 12000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noCustomsSM.htm";
            case 15000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noSP.htm";
            case 20000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noSSP.htm";
            case 25000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noModel.htm";
            case 30000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noEZ.htm";
            case 35000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noCT.htm";
            case 37000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noParagrafInfoVesti.htm";
            case 40000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noEpressVesti.htm";
            case 45000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noEpressSK.htm";
            case 50000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noEpressPIO.htm";
                
            case 55000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noBudzetskiVesti.htm";
            case 60000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noBudzetskiSK.htm";
            case 65000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noBudzetskiPIO.htm";

            case 70000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noPoreskiVesti.htm";
            case 75000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noPoreskiSK.htm";
            case 80000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noPoreskiPIO.htm";
                
            case 38000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noPravniSK.htm";
            case 39000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noPravniPIO.htm";
                
            case 51000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noUstavnoSudskiSK.htm";
            case 52000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noUstavnoSudskiPIO.htm";
                
            case 85000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noCarinskiSK.htm";
            case 86000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noCarinskiPIO.htm";
                
            case 90000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noFinansijskiSK.htm";
            case 91000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noFinansijskiPIO.htm";

            case 92500:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noInspektorSK.htm";
            case 93000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noInspektorPIO.htm";
                
            case 95000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noOB.htm";
                
            case 1001000:
                return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/noRegistar.htm";
        }
        // Any id without its own page, for example 1, gets generic.htm in the same folder.
        return "file://" + RepositoryManager.getCanonicalRepositoryPath() + "/Old/unsubscribed/generic.htm";
    }

    /**
     * Loads icon from the given path, falling back to the default icon.
     * @param path Icon path.
     * @return Loaded icon.
     */
    public static final ImageIcon loadIcon(String path) {
        // The field initialisers pass null when a property lookup finds nothing. Such a path goes
        // straight to the bundled others.png, a relative path resolved against the process working
        // directory.
        if (path == null) {
            return new ImageIcon("Files/application/images/others.png");
        }
        // Only a Throwable raised while the ImageIcon is constructed reaches the catch. A path
        // naming a missing file normally yields an icon with no image rather than an exception.
        try {
            return new ImageIcon(path);

        } catch (Throwable err) {
            // The stack trace goes to standard error and the caller still receives a default icon.
            // Because of this, one bad entry does not abort initialisation of the remaining
            // fields.
            err.printStackTrace();
            return new ImageIcon("Files/application/images/others.png");
        }
    }
}
