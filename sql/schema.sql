-- Schema of the ParagrafLex database (HSQLDB 2.x), with every table and column the program's SQL
-- uses. The record classes insert positionally (INSERT INTO X VALUES (...)), so the column order
-- of each table must stay as it is. All tables are MEMORY tables, kept in ParagrafLex.script.

-- Reference data, written by the update packages
CREATE TABLE Document (ID INT NOT NULL PRIMARY KEY, DocumentTypeID INT, Title VARCHAR(4000), SubTitle VARCHAR(4000),
  ColumnID INT, DocumentScopeID INT, Path VARCHAR(1000), Comment LONGVARCHAR, Version INT DEFAULT 0,
  PackagePublishingDate DATE, ListStyle INT DEFAULT 0);
CREATE INDEX Document_Type ON Document (DocumentTypeID);
CREATE INDEX Document_Column ON Document (ColumnID);
CREATE TABLE AuxDocument (ID INT NOT NULL PRIMARY KEY, DocumentTypeID INT, Title VARCHAR(4000), SubTitle VARCHAR(4000),
  ColumnID INT, DocumentScopeID INT, Path VARCHAR(1000), Comment LONGVARCHAR, Version INT DEFAULT 0,
  PackagePublishingDate DATE, ListStyle INT DEFAULT 0);
CREATE TABLE DocumentType (ID INT NOT NULL PRIMARY KEY, Name VARCHAR(1000), Ponder INT, Version INT DEFAULT 0);
CREATE TABLE DocumentScope (ID INT NOT NULL PRIMARY KEY, Title VARCHAR(1000), Mnemonic VARCHAR(200), Sort INT, Version INT DEFAULT 0);
CREATE TABLE Column (ID INT NOT NULL PRIMARY KEY, Name VARCHAR(1000), Mnemonic VARCHAR(200), Sort INT,
  BindToDocumentType INT, Version INT DEFAULT 0);
CREATE TABLE ColumnTree (ChildColumnID INT NOT NULL PRIMARY KEY, ParentColumnID INT, Version INT DEFAULT 0);
CREATE INDEX ColumnTree_Parent ON ColumnTree (ParentColumnID);
CREATE TABLE Holder (ID INT NOT NULL PRIMARY KEY, Name VARCHAR(1000), Mnemonic VARCHAR(200), Sort INT,
  BindToDocumentType INT, Version INT DEFAULT 0);
CREATE TABLE HolderTree (ChildHolderID INT NOT NULL PRIMARY KEY, ParentHolderID INT, Version INT DEFAULT 0);
CREATE TABLE RelationHolderDocument (DocumentID INT, HolderID INT, Version INT DEFAULT 0);
CREATE INDEX RelationHolderDocument_Document ON RelationHolderDocument (DocumentID);
CREATE TABLE Act (ID INT NOT NULL PRIMARY KEY, ActTypeID INT, ActStartType INT, StartDate DATE, SignatureDate DATE,
  RatificationDate DATE, InternationalStartDate DATE, InUseDate DATE, EndDate DATE, Version INT DEFAULT 0);
CREATE TABLE ActType (ID INT NOT NULL PRIMARY KEY, Title VARCHAR(1000), Sort INT, Version INT DEFAULT 0);
CREATE TABLE ActVersion (DocumentID INT NOT NULL PRIMARY KEY, ActID INT, Sort INT, VersionStartType INT,
  VersionStartDate DATE, VersionEndDate DATE, VersionInUseDate DATE, VersionInUseDate1 DATE, VersionInUseDate2 DATE,
  VersionInUseDate3 DATE, ActEndComment LONGVARCHAR, ActTerminationComment LONGVARCHAR, Version INT DEFAULT 0,
  PatternDesc LONGVARCHAR);
CREATE INDEX ActVersion_Act ON ActVersion (ActID);
CREATE TABLE RelationActPart (SourceAct INT, SourceActVersion INT, DestinationAct INT, DestinationActVersion INT,
  DestinationActPart VARCHAR(200), Version INT DEFAULT 0);
CREATE INDEX RelationActPart_Source ON RelationActPart (SourceActVersion);
CREATE INDEX RelationActPart_Destination ON RelationActPart (DestinationActVersion);
CREATE TABLE RelationHierarchy (SuperActID INT, SubActID INT, Version INT DEFAULT 0);
CREATE TABLE RelationActEnding (ActVersionID INT, EndedActID INT, Version INT DEFAULT 0);
CREATE TABLE RelationActSequence (ActPrecede INT, ActInherit INT, Version INT DEFAULT 0);
CREATE TABLE Publisher (ID INT NOT NULL PRIMARY KEY, PublisherTypeID INT, "DATE" DATE, Number VARCHAR(200), Version INT DEFAULT 0);
CREATE TABLE PublisherType (ID INT NOT NULL PRIMARY KEY, Name VARCHAR(1000), Mnemonic VARCHAR(200), Sort INT,
  PublisherGroup INT, BindToDocumentType INT, Version INT DEFAULT 0);
CREATE TABLE RelationPublisherDocument (DocumentID INT, PublisherID INT, Version INT DEFAULT 0);
CREATE INDEX RelationPublisherDocument_Document ON RelationPublisherDocument (DocumentID);
CREATE TABLE RelationRegisterDocument (DocumentID INT, PublisherID INT, Version INT DEFAULT 0);
CREATE TABLE ePress (DocumentID INT NOT NULL PRIMARY KEY, ePressPublisherID INT, PublishingDate DATE, Archive INT DEFAULT 0,
  Version INT DEFAULT 0);
CREATE TABLE ePressPublisher (ID INT NOT NULL PRIMARY KEY, Title VARCHAR(1000), "YEAR" INT, Number INT, Version INT DEFAULT 0,
  BindToDocumentType INT);
CREATE TABLE Author (ID INT NOT NULL PRIMARY KEY, Name VARCHAR(1000), BindToDocumentType INT, Version INT DEFAULT 0);
CREATE TABLE RelationEPressAuthor (ePressID INT, AuthorID INT, Version INT DEFAULT 0, AuthorType INT DEFAULT 1 NOT NULL);
CREATE TABLE OfficialAdvice (DocumentID INT NOT NULL PRIMARY KEY, Number VARCHAR(200), CorrectedNumber VARCHAR(200),
  CreationDate DATE, Version INT DEFAULT 0);
CREATE TABLE LawPractice (DocumentID INT NOT NULL PRIMARY KEY, Number VARCHAR(200), CorrectedNumber VARCHAR(200),
  CreationDate DATE, Version INT DEFAULT 0);
CREATE TABLE InternationalLawPractice (DocumentID INT NOT NULL PRIMARY KEY, Number VARCHAR(200), CorrectedNumber VARCHAR(200),
  CreationDate DATE, Version INT DEFAULT 0);
CREATE TABLE Tariff (DocumentID INT NOT NULL PRIMARY KEY, Number VARCHAR(200), CreationDate DATE, Version INT DEFAULT 0);
CREATE TABLE JoinDocument (OriginalDocumentID INT, JoinDocumentID INT, Version INT DEFAULT 0);
CREATE TABLE RelationExtensionDocument (DocumentID INT NOT NULL PRIMARY KEY, ParentDocumentID INT, ExtensionOrder INT,
  FirstPart INT, LastPart INT, Version INT DEFAULT 0);
CREATE TABLE RelationExtensionAuxDocument (DocumentID INT, ParentDocumentID INT, ExtensionOrder INT, Version INT DEFAULT 0);
CREATE TABLE RelationRefinedDocument (AuxDocumentID INT, DocumentID INT, Version INT DEFAULT 0);
CREATE TABLE RelationOriginalDocument (AuxDocumentID INT, DocumentID INT, Version INT DEFAULT 0);
CREATE TABLE NegotiationChapter (ID INT NOT NULL PRIMARY KEY, Name VARCHAR(1000) NOT NULL, Sort INT DEFAULT NULL, Version INT DEFAULT 0);
CREATE TABLE NegotiationChapterTree (ChildChapterID INT NOT NULL PRIMARY KEY, ParentChapterID INT DEFAULT NULL, Version INT DEFAULT 0);
CREATE INDEX ColumnTree_ParentChapterID ON NegotiationChapterTree (ParentChapterID);
CREATE TABLE RelationNegotiationChapter (ActVersionID INT NOT NULL, NegotiationChapterID INT NOT NULL, Version INT DEFAULT 0,
  PRIMARY KEY (ActVersionID, NegotiationChapterID));
CREATE TABLE Celex (ID INT NOT NULL PRIMARY KEY, Name VARCHAR(1000) NOT NULL, Link LONGVARCHAR DEFAULT NULL, Version INT DEFAULT 0);
CREATE TABLE RelationCelex (ActVersionID INT NOT NULL, CelexID INT NOT NULL, Version INT DEFAULT 0, PRIMARY KEY (ActVersionID, CelexID));
CREATE TABLE Package (Version INT NOT NULL PRIMARY KEY, PackageDate DATE);
CREATE TABLE ParagrafTables (TableName VARCHAR(200) NOT NULL PRIMARY KEY, Version INT DEFAULT 0);

-- User data, written by the program ("USER" is the OS user; NULL marks an editorial list)
CREATE TABLE MyLists (ID INT GENERATED BY DEFAULT AS IDENTITY (START WITH 1) PRIMARY KEY, "USER" VARCHAR(200), Title VARCHAR(1000));
CREATE TABLE RelationDocumentList (ListID INT, DocumentID INT);
CREATE INDEX RelationDocumentList_List ON RelationDocumentList (ListID);
CREATE TABLE UserComment ("USER" VARCHAR(200), DocumentID INT, CommentText LONGVARCHAR);
CREATE TABLE GUIHistory (ID INT GENERATED BY DEFAULT AS IDENTITY (START WITH 1) PRIMARY KEY, ComponentID INT, Text VARCHAR(4000));
CREATE TABLE RelationUpdateList (DocumentID INT, DownloadTime TIMESTAMP, "USER" VARCHAR(200), PackageDate DATE);
CREATE TABLE RelationUpdateHistory (DocumentID INT, DownloadTime TIMESTAMP, "USER" VARCHAR(200));
CREATE TABLE RecentDocument (ParentDocumentID INT DEFAULT 0, ChildDocumentID INT, ActivationTime TIMESTAMP, "USER" VARCHAR(200));
