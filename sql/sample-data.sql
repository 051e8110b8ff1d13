-- Small invented sample data for the ParagrafLex database: a few acts with versions and relations,
-- documents of each type the program shows, gazettes, ePress issues, an update package and an
-- editorial list. Every document's Path names an HTML file under the repository folder (Files).

-- Document types (16.5 numbering) with the ponder bits of CategoryRegistry
INSERT INTO DocumentType VALUES (5000, 'Propisi', 1, 0);
INSERT INTO DocumentType VALUES (10000, 'Službena mišljenja', 2, 0);
INSERT INTO DocumentType VALUES (12000, 'Objašnjenja Uprave carina', 262144, 0);
INSERT INTO DocumentType VALUES (15000, 'Sudska praksa', 4, 0);
INSERT INTO DocumentType VALUES (20000, 'Strana sudska praksa', 512, 0);
INSERT INTO DocumentType VALUES (25000, 'Modeli', 8, 0);
INSERT INTO DocumentType VALUES (30000, 'Evropsko zakonodavstvo i druga strana prava', 256, 0);
INSERT INTO DocumentType VALUES (35000, 'Carinska tarifa', 16, 0);
INSERT INTO DocumentType VALUES (37000, 'Vesti - Paragraf Info', 131072, 0);
INSERT INTO DocumentType VALUES (38000, 'Stručni komentari - Pravni instruktor', 524288, 0);
INSERT INTO DocumentType VALUES (39000, 'Pitanja i odgovori - Pravni instruktor', 1048576, 0);
INSERT INTO DocumentType VALUES (40000, 'Vesti - e-Press', 32, 0);
INSERT INTO DocumentType VALUES (45000, 'Stručni komentari - e-Press', 64, 0);
INSERT INTO DocumentType VALUES (50000, 'Pitanja i odgovori - e-Press', 128, 0);
INSERT INTO DocumentType VALUES (51000, 'Stručni komentari - Ustavno-sudski instruktor', 67108864, 0);
INSERT INTO DocumentType VALUES (52000, 'Pitanja i odgovori - Ustavno-sudski instruktor', 134217728, 0);
INSERT INTO DocumentType VALUES (60000, 'Stručni komentari - Budžetski instruktor', 4096, 0);
INSERT INTO DocumentType VALUES (65000, 'Pitanja i odgovori - Budžetski instruktor', 8192, 0);
INSERT INTO DocumentType VALUES (75000, 'Stručni komentari - Poresko-računovodstveni instruktor', 32768, 0);
INSERT INTO DocumentType VALUES (80000, 'Pitanja i odgovori - Poresko-računovodstveni instruktor', 65536, 0);
INSERT INTO DocumentType VALUES (85000, 'Stručni komentari - Carinski instruktor', 2097152, 0);
INSERT INTO DocumentType VALUES (86000, 'Pitanja i odgovori - Carinski instruktor', 4194304, 0);
INSERT INTO DocumentType VALUES (90000, 'Stručni komentari - Instruktor za finansijsko tržište', 8388608, 0);
INSERT INTO DocumentType VALUES (91000, 'Pitanja i odgovori - Instruktor za finansijsko tržište', 16777216, 0);
INSERT INTO DocumentType VALUES (92500, 'Stručni komentari - Inspektor', 2048, 0);
INSERT INTO DocumentType VALUES (93000, 'Pitanja i odgovori - Inspektor', 16384, 0);
INSERT INTO DocumentType VALUES (95000, 'Obrasci', 33554432, 0);
INSERT INTO DocumentType VALUES (100000, 'Preambula', 0, 0);
INSERT INTO DocumentType VALUES (101000, 'Napomena', 0, 0);
INSERT INTO DocumentType VALUES (102000, 'Slika', 0, 0);
INSERT INTO DocumentType VALUES (103000, 'Ukaz', 0, 0);
INSERT INTO DocumentType VALUES (104000, 'Ekstenzija', 0, 0);
INSERT INTO DocumentType VALUES (105000, 'Farbani Dokument', 0, 0);
INSERT INTO DocumentType VALUES (106000, 'Ispravka', 0, 0);
INSERT INTO DocumentType VALUES (107000, 'Izmena i dopuna', 0, 0);
INSERT INTO DocumentType VALUES (108000, 'RTF (Latinica)', 0, 0);
INSERT INTO DocumentType VALUES (109000, 'RTF (Ćirilica)', 0, 0);
INSERT INTO DocumentType VALUES (1001000, 'Registar', 1024, 0);

-- Scopes: 2 is the Republic, 44 the municipalities (the statistics page counts register documents of both)
INSERT INTO DocumentScope VALUES (2, 'Republika Srbija', 'RS', 1, 0);
INSERT INTO DocumentScope VALUES (3, 'Autonomna pokrajina Vojvodina', 'APV', 2, 0);
INSERT INTO DocumentScope VALUES (44, 'Opštine i gradovi', 'OG', 3, 0);

INSERT INTO ActType VALUES (1, 'Zakon', 1, 0);
INSERT INTO ActType VALUES (2, 'Uredba', 2, 0);
INSERT INTO ActType VALUES (3, 'Pravilnik', 3, 0);
INSERT INTO ActType VALUES (4, 'Odluka', 4, 0);

-- Columns (BindToDocumentType is a mask of the ponder bits above) and their tree
INSERT INTO Column VALUES (1, 'Rad i zapošljavanje', '', 1, 33555207, 0);
INSERT INTO Column VALUES (2, 'Radni odnosi', '', 2, 33555207, 0);
INSERT INTO Column VALUES (3, 'Zarade i naknade', '', 3, 3, 0);
INSERT INTO Column VALUES (4, 'Porezi i takse', '', 4, 262147, 0);
INSERT INTO Column VALUES (5, 'Lokalne takse', '', 5, 3, 0);
INSERT INTO Column VALUES (6, 'Carinski postupak', '', 6, 262145, 0);
INSERT INTO Column VALUES (10, 'Ugovori', '', 10, 8, 0);
INSERT INTO Column VALUES (11, 'Ugovori iz radnog odnosa', '', 11, 8, 0);
INSERT INTO Column VALUES (12, 'Ugovori o radu', '', 12, 8, 0);
INSERT INTO Column VALUES (13, 'Odluke poslodavca', '', 13, 8, 0);
INSERT INTO Column VALUES (20, 'Žive životinje; proizvodi životinjskog porekla', 'I', 20, 16, 0);
INSERT INTO Column VALUES (21, 'Žive životinje', '01', 21, 16, 0);
INSERT INTO Column VALUES (22, 'Meso i jestivi klanični proizvodi', '02', 22, 16, 0);
INSERT INTO Column VALUES (30, 'Radno pravo', '', 30, 1704160, 0);
INSERT INTO Column VALUES (31, 'Porezi', '', 31, 1704160, 0);
INSERT INTO ColumnTree VALUES (2, 1, 0);
INSERT INTO ColumnTree VALUES (3, 1, 0);
INSERT INTO ColumnTree VALUES (5, 4, 0);
INSERT INTO ColumnTree VALUES (6, 4, 0);
INSERT INTO ColumnTree VALUES (11, 10, 0);
INSERT INTO ColumnTree VALUES (12, 11, 0);
INSERT INTO ColumnTree VALUES (13, 10, 0);
INSERT INTO ColumnTree VALUES (21, 20, 0);
INSERT INTO ColumnTree VALUES (22, 20, 0);

-- Holders (the issuers of advice and the courts), grouped by HolderTree
INSERT INTO Holder VALUES (100, 'Ministarstva', '', 1, 262146, 0);
INSERT INTO Holder VALUES (101, 'Ministarstvo finansija', 'MF', 2, 2, 0);
INSERT INTO Holder VALUES (102, 'Ministarstvo za rad i zapošljavanje', 'MRZ', 3, 2, 0);
INSERT INTO Holder VALUES (103, 'Uprava carina', 'UC', 4, 262144, 0);
INSERT INTO Holder VALUES (200, 'Sudovi', '', 5, 4, 0);
INSERT INTO Holder VALUES (201, 'Vrhovni sud', 'VS', 6, 4, 0);
INSERT INTO Holder VALUES (202, 'Apelacioni sud', 'AS', 7, 4, 0);
INSERT INTO Holder VALUES (301, 'Evropski sud za ljudska prava', 'ESLJP', 8, 512, 0);
INSERT INTO HolderTree VALUES (101, 100, 0);
INSERT INTO HolderTree VALUES (102, 100, 0);
INSERT INTO HolderTree VALUES (103, 100, 0);
INSERT INTO HolderTree VALUES (201, 200, 0);
INSERT INTO HolderTree VALUES (202, 200, 0);

-- Gazettes (publisher group 4) and their issues
INSERT INTO PublisherType VALUES (5, 'Službeni glasnik Republike Srbije', 'Sl. glasnik RS', 1, 4, 1025, 0);
INSERT INTO PublisherType VALUES (7, 'Službeni list Autonomne pokrajine Vojvodine', 'Sl. list APV', 2, 4, 1025, 0);
INSERT INTO PublisherType VALUES (8, 'Službeni list opštine Primer', 'Sl. list opštine Primer', 3, 4, 1024, 0);
INSERT INTO Publisher VALUES (1, 5, '2019-01-15', '3', 0);
INSERT INTO Publisher VALUES (2, 5, '2021-06-20', '45', 0);
INSERT INTO Publisher VALUES (3, 5, '2023-12-20', '101', 0);
INSERT INTO Publisher VALUES (4, 5, '2020-03-10', '22', 0);
INSERT INTO Publisher VALUES (5, 5, '2022-05-05', '50', 0);
INSERT INTO Publisher VALUES (6, 5, '2018-02-01', '9', 0);
INSERT INTO Publisher VALUES (7, 5, '2022-11-11', '120', 0);
INSERT INTO Publisher VALUES (8, 5, '2015-04-04', '30', 0);
INSERT INTO Publisher VALUES (9, 5, '2024-03-01', '15', 0);
INSERT INTO Publisher VALUES (10, 7, '2023-02-02', '8', 0);
INSERT INTO Publisher VALUES (11, 8, '2024-02-15', '4', 0);

-- Acts and their versions (an act version is a Document of type 5000)
INSERT INTO Act VALUES (1, 1, 0, '2019-01-23', NULL, NULL, NULL, '2019-01-23', NULL, 0);
INSERT INTO Act VALUES (2, 3, 0, '2020-03-18', NULL, NULL, NULL, '2020-03-18', NULL, 0);
INSERT INTO Act VALUES (3, 1, 0, '2018-02-09', NULL, NULL, NULL, '2018-02-09', NULL, 0);
INSERT INTO Act VALUES (4, 3, 0, '2015-04-12', NULL, NULL, NULL, '2015-04-12', '2020-03-17', 0);
INSERT INTO Act VALUES (5, 2, 0, '2022-05-13', NULL, NULL, NULL, '2022-05-13', NULL, 0);

INSERT INTO Document VALUES (5001, 5000, 'Zakon o radnim odnosima', 'Sl. glasnik RS, br. 3/2019', 2, 2, '/documents/propisi/zakon_o_radnim_odnosima_v1.htm', NULL, 0, '2019-01-20', 0);
INSERT INTO Document VALUES (5002, 5000, 'Zakon o radnim odnosima', 'Sl. glasnik RS, br. 3/2019 i 45/2021', 2, 2, '/documents/propisi/zakon_o_radnim_odnosima_v2.htm', NULL, 0, '2021-06-25', 0);
INSERT INTO Document VALUES (5003, 5000, 'Zakon o radnim odnosima', 'Sl. glasnik RS, br. 3/2019, 45/2021 i 101/2023', 2, 2, '/documents/propisi/zakon_o_radnim_odnosima_v3.htm', 'Prečišćeni tekst redakcije.', 0, '2023-12-27', 2);
INSERT INTO Document VALUES (5004, 5000, 'Pravilnik o evidenciji radnog vremena', 'Sl. glasnik RS, br. 22/2020', 2, 2, '/documents/propisi/pravilnik_o_evidenciji_radnog_vremena_v1.htm', NULL, 0, '2020-03-15', 0);
INSERT INTO Document VALUES (5005, 5000, 'Pravilnik o evidenciji radnog vremena', 'Sl. glasnik RS, br. 22/2020 i 50/2022', 2, 2, '/documents/propisi/pravilnik_o_evidenciji_radnog_vremena_v2.htm', NULL, 0, '2022-05-10', 0);
INSERT INTO Document VALUES (5006, 5000, 'Zakon o lokalnim komunalnim taksama', 'Sl. glasnik RS, br. 9/2018', 5, 2, '/documents/propisi/zakon_o_lokalnim_komunalnim_taksama_v1.htm', NULL, 0, '2018-02-05', 0);
INSERT INTO Document VALUES (5007, 5000, 'Zakon o lokalnim komunalnim taksama', 'Sl. glasnik RS, br. 9/2018 i 120/2022', 5, 2, '/documents/propisi/zakon_o_lokalnim_komunalnim_taksama_v2.htm', NULL, 0, '2022-11-15', 0);
INSERT INTO Document VALUES (5008, 5000, 'Pravilnik o korišćenju godišnjeg odmora', 'Sl. glasnik RS, br. 30/2015', 2, 2, '/documents/propisi/pravilnik_o_koriscenju_godisnjeg_odmora.htm', NULL, 0, '2015-04-08', 0);
INSERT INTO Document VALUES (5009, 5000, 'Uredba o naknadi troškova zaposlenih', 'Sl. glasnik RS, br. 50/2022', 3, 2, '/documents/propisi/uredba_o_naknadi_troskova_v1.htm', NULL, 0, '2022-05-10', 0);
INSERT INTO Document VALUES (5010, 5000, 'Uredba o naknadi troškova zaposlenih', 'Sl. glasnik RS, br. 50/2022 i 15/2024', 3, 2, '/documents/propisi/uredba_o_naknadi_troskova_v2.htm', NULL, 0, '2024-03-05', 0);
INSERT INTO ActVersion VALUES (5001, 1, 1, 0, '2019-01-23', '2021-06-27', '2019-01-23', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5002, 1, 2, 0, '2021-06-28', '2023-12-27', '2021-06-28', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5003, 1, 3, 0, '2023-12-28', NULL, '2024-01-01', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5004, 2, 1, 0, '2020-03-18', '2022-05-12', '2020-03-18', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5005, 2, 2, 0, '2022-05-13', NULL, '2022-05-13', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5006, 3, 1, 0, '2018-02-09', '2022-11-18', '2018-02-09', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5007, 3, 2, 0, '2022-11-19', NULL, '2023-01-01', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5008, 4, 1, 0, '2015-04-12', '2020-03-17', '2015-04-12', NULL, NULL, NULL, 'Prestao da važi danom stupanja na snagu Pravilnika o evidenciji radnog vremena.', NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5009, 5, 1, 0, '2022-05-13', '2024-03-08', '2022-05-13', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO ActVersion VALUES (5010, 5, 2, 0, '2024-03-09', NULL, '2024-03-09', NULL, NULL, NULL, NULL, NULL, 0, NULL);
INSERT INTO RelationPublisherDocument VALUES (5001, 1, 0);
INSERT INTO RelationPublisherDocument VALUES (5002, 2, 0);
INSERT INTO RelationPublisherDocument VALUES (5003, 3, 0);
INSERT INTO RelationPublisherDocument VALUES (5004, 4, 0);
INSERT INTO RelationPublisherDocument VALUES (5005, 5, 0);
INSERT INTO RelationPublisherDocument VALUES (5006, 6, 0);
INSERT INTO RelationPublisherDocument VALUES (5007, 7, 0);
INSERT INTO RelationPublisherDocument VALUES (5008, 8, 0);
INSERT INTO RelationPublisherDocument VALUES (5009, 5, 0);
INSERT INTO RelationPublisherDocument VALUES (5010, 9, 0);

-- Act relations: the bylaws below the labour act, an ended act, a sequence, and links to articles
INSERT INTO RelationHierarchy VALUES (1, 2, 0);
INSERT INTO RelationHierarchy VALUES (1, 4, 0);
INSERT INTO RelationHierarchy VALUES (1, 5, 0);
INSERT INTO RelationActEnding VALUES (5004, 4, 0);
INSERT INTO RelationActSequence VALUES (4, 2, 0);
INSERT INTO RelationActPart VALUES (2, 5005, 1, 5003, '55', 0);
INSERT INTO RelationActPart VALUES (5, 5010, 1, 5003, '108', 0);
INSERT INTO RelationActPart VALUES (1, 5003, 3, 0, '0', 0);
INSERT INTO RelationActPart VALUES (0, 10001, 5, 5010, '4', 0);
INSERT INTO RelationActPart VALUES (0, 10002, 1, 5003, '55', 0);
INSERT INTO RelationActPart VALUES (0, 12001, 3, 0, '0', 0);
INSERT INTO RelationActPart VALUES (0, 15001, 1, 5002, '179', 0);
INSERT INTO RelationActPart VALUES (0, 15002, 1, 5003, '55', 0);
INSERT INTO RelationActPart VALUES (0, 20001, 1, 5003, '0', 0);
INSERT INTO RelationActPart VALUES (0, 25001, 1, 5003, '30', 0);
INSERT INTO RelationActPart VALUES (0, 25002, 2, 5005, '0', 0);
INSERT INTO RelationActPart VALUES (0, 30001, 1, 5003, '0', 0);
INSERT INTO RelationActPart VALUES (0, 45001, 1, 5003, '55', 0);
INSERT INTO RelationActPart VALUES (0, 95001, 1, 5003, '68', 0);

-- The amending text and the text with the changes marked, joined to the current version, and
-- the extension file holding its articles 100 to 200
INSERT INTO Document VALUES (105001, 105000, 'Zakon o radnim odnosima - tekst sa prikazom izmena', 'Sl. glasnik RS, br. 101/2023', 2, 2, '/documents/propisi/zakon_o_radnim_odnosima_izmene_prikaz.htm', NULL, 0, '2023-12-27', 0);
INSERT INTO Document VALUES (107001, 107000, 'Zakon o izmenama i dopunama Zakona o radnim odnosima', 'Sl. glasnik RS, br. 101/2023', 2, 2, '/documents/propisi/zakon_o_izmenama_zakona_o_radnim_odnosima.htm', NULL, 0, '2023-12-27', 0);
INSERT INTO Document VALUES (104001, 104000, 'Zakon o radnim odnosima (čl. 100-200)', 'Sl. glasnik RS, br. 3/2019, 45/2021 i 101/2023', 2, 2, '/documents/propisi/zakon_o_radnim_odnosima_v3_2.htm', NULL, 0, '2023-12-27', 0);
INSERT INTO JoinDocument VALUES (5003, 105001, 0);
INSERT INTO JoinDocument VALUES (5003, 107001, 0);
INSERT INTO RelationExtensionDocument VALUES (104001, 5003, 1, 100, 200, 0);

-- Official advice (10000), customs explanations (12000), court practice (15000), foreign court practice (20000)
INSERT INTO Document VALUES (10001, 10000, 'Mišljenje o oporezivanju naknade troškova prevoza zaposlenih', NULL, 3, 2, '/documents/misljenja/misljenje_naknada_troskova_prevoza.htm', NULL, 0, '2024-03-12', 0);
INSERT INTO Document VALUES (10002, 10000, 'Mišljenje o pravu na godišnji odmor pri promeni poslodavca', NULL, 2, 2, '/documents/misljenja/misljenje_godisnji_odmor.htm', NULL, 0, '2024-02-01', 0);
INSERT INTO Document VALUES (12001, 12000, 'Objašnjenje o carinskom postupku za uzorke bez komercijalne vrednosti', NULL, 6, 2, '/documents/misljenja/objasnjenje_uzorci_bez_vrednosti.htm', NULL, 0, '2023-10-02', 0);
INSERT INTO OfficialAdvice VALUES (10001, '011-00-00123/2024-04', '', '2024-03-11', 0);
INSERT INTO OfficialAdvice VALUES (10002, '011-00-00045/2024-02', '', '2024-01-29', 0);
INSERT INTO OfficialAdvice VALUES (12001, '148-00-00012/2023', '', '2023-09-28', 0);
INSERT INTO Document VALUES (15001, 15000, 'Otkaz ugovora o radu zbog povrede radne discipline', 'Presuda', 2, 2, '/documents/praksa/presuda_otkaz_radna_disciplina.htm', NULL, 0, '2022-10-03', 0);
INSERT INTO Document VALUES (15002, 15000, 'Naknada za neiskorišćeni godišnji odmor', 'Rešenje', 2, 2, '/documents/praksa/resenje_naknada_godisnji_odmor.htm', NULL, 0, '2024-02-20', 0);
INSERT INTO LawPractice VALUES (15001, 'Rev2 123/2022', '', '2022-09-14', 0);
INSERT INTO LawPractice VALUES (15002, 'Gž1 456/2023', '', '2024-01-17', 0);
INSERT INTO Document VALUES (20001, 20000, 'Pravo na suđenje u razumnom roku u radnom sporu', 'Presuda', 2, 2, '/documents/praksa/strana_presuda_razuman_rok.htm', NULL, 0, '2021-12-15', 0);
INSERT INTO InternationalLawPractice VALUES (20001, 'predstavka br. 1234/19', '', '2021-11-30', 0);
INSERT INTO RelationHolderDocument VALUES (10001, 101, 0);
INSERT INTO RelationHolderDocument VALUES (10002, 102, 0);
INSERT INTO RelationHolderDocument VALUES (12001, 103, 0);
INSERT INTO RelationHolderDocument VALUES (15001, 201, 0);
INSERT INTO RelationHolderDocument VALUES (15002, 202, 0);
INSERT INTO RelationHolderDocument VALUES (20001, 301, 0);

-- Models (25000, three column levels), foreign law (30000), tariffs (35000), forms (95000)
INSERT INTO Document VALUES (25001, 25000, 'Ugovor o radu na određeno vreme', NULL, 12, 2, '/documents/modeli/ugovor_o_radu_na_odredjeno_vreme.htm', NULL, 0, '2024-01-10', 0);
INSERT INTO Document VALUES (25002, 25000, 'Odluka o rasporedu radnog vremena', NULL, 13, 2, '/documents/modeli/odluka_o_rasporedu_radnog_vremena.htm', NULL, 0, '2022-06-01', 0);
INSERT INTO Document VALUES (30001, 30000, 'Evropski standardi o organizaciji radnog vremena - pregled', NULL, 2, 2, '/documents/evropsko/standardi_radno_vreme.htm', NULL, 0, '2023-05-05', 0);
INSERT INTO Document VALUES (35001, 35000, 'Živi konji, magarci, mazge i mazgovi', NULL, 21, 2, '/documents/tarifa/tarifa_0101.htm', NULL, 0, '2024-01-05', 0);
INSERT INTO Document VALUES (35002, 35000, 'Živa goveda', NULL, 21, 2, '/documents/tarifa/tarifa_0102.htm', NULL, 0, '2024-01-05', 0);
INSERT INTO Document VALUES (35003, 35000, 'Meso goveda, sveže ili rashlađeno', NULL, 22, 2, '/documents/tarifa/tarifa_0201.htm', NULL, 0, '2024-01-05', 0);
INSERT INTO Tariff VALUES (35001, '0101', '2024-01-01', 0);
INSERT INTO Tariff VALUES (35002, '0102', '2024-01-01', 0);
INSERT INTO Tariff VALUES (35003, '0201', '2024-01-01', 0);
INSERT INTO Document VALUES (95001, 95000, 'Zahtev za korišćenje godišnjeg odmora', 'Obrazac', 2, 2, '/documents/obrasci/zahtev_godisnji_odmor.htm', NULL, 0, '2024-01-20', 0);

-- ePress issues (magazines by document type: 37000 Info, 38000-39000 legal instructor, 40000-50000 e-Press)
INSERT INTO ePressPublisher VALUES (1, 'e-Press br. 5/2024', 2024, 5, 0, 224);
INSERT INTO ePressPublisher VALUES (2, 'e-Press br. 6/2024', 2024, 6, 0, 224);
INSERT INTO ePressPublisher VALUES (3, 'Paragraf Info br. 10/2024', 2024, 10, 0, 131072);
INSERT INTO ePressPublisher VALUES (4, 'Pravni instruktor br. 3/2024', 2024, 3, 0, 1572864);
INSERT INTO Document VALUES (40001, 40000, 'Vest: Usvojene izmene pravilnika o evidenciji radnog vremena', NULL, 30, 2, '/documents/epress/vest_izmene_pravilnika.htm', NULL, 0, '2024-03-01', 0);
INSERT INTO Document VALUES (45001, 45000, 'Komentar: Prekovremeni rad posle izmena Zakona o radnim odnosima', NULL, 30, 2, '/documents/epress/komentar_prekovremeni_rad.htm', NULL, 0, '2024-03-01', 0);
INSERT INTO Document VALUES (45002, 45000, 'Komentar: Naknada troškova prevoza u praksi poslodavaca', NULL, 31, 2, '/documents/epress/komentar_naknada_prevoza.htm', NULL, 0, '2024-03-15', 2);
INSERT INTO Document VALUES (50001, 50000, 'Pitanje: Da li se neiskorišćeni odmor prenosi u narednu godinu?', NULL, 30, 2, '/documents/epress/pitanje_prenos_odmora.htm', NULL, 0, '2024-03-01', 0);
INSERT INTO Document VALUES (37001, 37000, 'Info: Počela primena novih pravila o evidenciji radnog vremena', NULL, 30, 2, '/documents/epress/info_evidencija_radnog_vremena.htm', NULL, 0, '2024-03-05', 0);
INSERT INTO Document VALUES (37002, 37000, 'Info: Usklađeni iznosi lokalnih komunalnih taksi', NULL, 31, 2, '/documents/epress/info_komunalne_takse.htm', NULL, 0, '2024-03-05', 0);
INSERT INTO Document VALUES (38001, 38000, 'Komentar: Rokovi zastarelosti potraživanja iz radnog odnosa', NULL, 30, 2, '/documents/epress/pravni_komentar_zastarelost.htm', NULL, 0, '2024-02-25', 0);
INSERT INTO Document VALUES (39001, 39000, 'Pitanje: Kako se dostavlja rešenje o otkazu zaposlenom koji je odsutan?', NULL, 30, 2, '/documents/epress/pravno_pitanje_dostava_resenja.htm', NULL, 0, '2024-02-25', 0);
INSERT INTO ePress VALUES (40001, 1, '2024-03-01', 0, 0);
INSERT INTO ePress VALUES (45001, 1, '2024-03-01', 0, 0);
INSERT INTO ePress VALUES (50001, 1, '2024-03-01', 0, 0);
INSERT INTO ePress VALUES (45002, 2, '2024-03-15', 0, 0);
INSERT INTO ePress VALUES (37001, 3, '2024-03-05', 0, 0);
INSERT INTO ePress VALUES (37002, 3, '2024-03-05', 0, 0);
INSERT INTO ePress VALUES (38001, 4, '2024-02-25', 0, 0);
INSERT INTO ePress VALUES (39001, 4, '2024-02-25', 1, 0);
INSERT INTO Author VALUES (1, 'Marija Petrović', 1572928, 0);
INSERT INTO Author VALUES (2, 'Nikola Jovanović', 224, 0);
INSERT INTO Author VALUES (3, 'Jelena Nikolić', 1703936, 0);
INSERT INTO RelationEPressAuthor VALUES (45001, 1, 0, 1);
INSERT INTO RelationEPressAuthor VALUES (45002, 2, 0, 1);
INSERT INTO RelationEPressAuthor VALUES (50001, 2, 0, 1);
INSERT INTO RelationEPressAuthor VALUES (38001, 1, 0, 1);
INSERT INTO RelationEPressAuthor VALUES (38001, 3, 0, 1);
INSERT INTO RelationEPressAuthor VALUES (39001, 3, 0, 1);

-- Register (AuxDocument, type 1001000): texts as published, of the Republic (scope 2) and of a municipality (scope 44)
INSERT INTO AuxDocument VALUES (1001001, 1001000, 'Zakon o radnim odnosima - izvorni tekst', 'Sl. glasnik RS, br. 3/2019', NULL, 2, '/documents/registar/zakon_o_radnim_odnosima_izvorni.htm', NULL, 0, '2019-01-20', 0);
INSERT INTO AuxDocument VALUES (1001002, 1001000, 'Rešenje o davanju saglasnosti na statut ustanove', 'Sl. glasnik RS, br. 15/2024', NULL, 2, '/documents/registar/resenje_saglasnost_statut.htm', NULL, 0, '2024-03-05', 0);
INSERT INTO AuxDocument VALUES (1001003, 1001000, 'Odluka o budžetu opštine Primer za 2024. godinu', 'Sl. list opštine Primer, br. 4/2024', NULL, 44, '/documents/registar/odluka_o_budzetu_opstine_primer.htm', NULL, 0, '2024-02-20', 2);
INSERT INTO AuxDocument VALUES (1001004, 1001000, 'Odluka o pokrajinskim nagradama', 'Sl. list APV, br. 8/2023', NULL, 3, '/documents/registar/odluka_o_pokrajinskim_nagradama.htm', NULL, 0, '2023-02-06', 0);
INSERT INTO RelationPublisherDocument VALUES (1001001, 1, 0);
INSERT INTO RelationPublisherDocument VALUES (1001002, 9, 0);
INSERT INTO RelationPublisherDocument VALUES (1001003, 11, 0);
INSERT INTO RelationPublisherDocument VALUES (1001004, 10, 0);
INSERT INTO RelationRefinedDocument VALUES (1001001, 5001, 0);

INSERT INTO NegotiationChapter VALUES (1, 'Poglavlje 2 - Slobodno kretanje radnika', 2, 0);
INSERT INTO NegotiationChapter VALUES (2, 'Poglavlje 19 - Socijalna politika i zapošljavanje', 19, 0);
INSERT INTO RelationNegotiationChapter VALUES (5003, 2, 0);
INSERT INTO ParagrafTables VALUES ('NegotiationChapter', 0);
INSERT INTO ParagrafTables VALUES ('Celex', 0);

-- The last update package, the documents it brought, and an editorial list (no user)
INSERT INTO Package VALUES (42, '2024-03-15');
INSERT INTO RelationUpdateList VALUES (5003, '2024-03-15 10:00:00', 'paragraf', '2024-03-15');
INSERT INTO RelationUpdateList VALUES (45002, '2024-03-15 10:00:00', 'paragraf', '2024-03-15');
INSERT INTO RelationUpdateList VALUES (1001003, '2024-03-15 10:00:00', 'paragraf', '2024-03-15');
INSERT INTO RelationUpdateHistory VALUES (5003, '2024-03-15 10:00:00', 'paragraf');
INSERT INTO RelationUpdateHistory VALUES (45002, '2024-03-15 10:00:00', 'paragraf');
INSERT INTO RelationUpdateHistory VALUES (1001003, '2024-03-15 10:00:00', 'paragraf');
INSERT INTO MyLists VALUES (1, NULL, 'Radni odnosi - izbor redakcije');
INSERT INTO RelationDocumentList VALUES (1, 5003);
INSERT INTO RelationDocumentList VALUES (1, 10002);
INSERT INTO RelationDocumentList VALUES (1, 15001);
INSERT INTO RelationDocumentList VALUES (1, 25001);
INSERT INTO RelationDocumentList VALUES (1, 45001);
