-- bibleDB.db: the Bible text asset that BibleDatabaseHelper (SQLiteAssetHelper) unpacks from
-- assets/databases/bibleDB.db.gz. build.sh fills the verse tables; this file holds the rest.
-- Verse tables as Config.tableCreationSql makes them.
CREATE TABLE `niv_english` (`verseid` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `versenum` INTEGER NOT NULL,
  `chapternum` INTEGER NOT NULL, `book` VARCHAR(30) NOT NULL, `verse` TEXT, `audio1Url` TEXT, `audio2Url` TEXT,
  `bookMarkColor` CHAR(2) NULL DEFAULT '', `bookMarkCode` VARCHAR(255) NULL DEFAULT '', `titles` TEXT);
CREATE TABLE `kjv_english` (`verseid` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `versenum` INTEGER NOT NULL,
  `chapternum` INTEGER NOT NULL, `book` VARCHAR(30) NOT NULL, `verse` TEXT, `audio1Url` TEXT, `audio2Url` TEXT,
  `bookMarkColor` CHAR(2) NULL DEFAULT '', `bookMarkCode` VARCHAR(255) NULL DEFAULT '', `titles` TEXT);
CREATE TABLE `hindi` (`verseid` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `versenum` INTEGER NOT NULL,
  `chapternum` INTEGER NOT NULL, `book` VARCHAR(30) NOT NULL, `verse` TEXT, `audio1Url` TEXT, `audio2Url` TEXT,
  `bookMarkColor` CHAR(2) NULL DEFAULT '', `bookMarkCode` VARCHAR(255) NULL DEFAULT '', `titles` TEXT);
-- As MyApplication.createBibleVersionsTable makes it, seeded as BibleDatabase.executeSchema seeds it.
CREATE TABLE `bible_versions` (`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `title` TEXT(50) NOT NULL DEFAULT '',
  `table_name` TEXT(50) NOT NULL UNIQUE, `is_in_built` INTEGER NOT NULL DEFAULT 0,
  `is_local_lang` INTEGER NOT NULL DEFAULT 0, `is_english_prefered` INTEGER NOT NULL DEFAULT 0);
INSERT INTO bible_versions (title, table_name, is_in_built, is_local_lang, is_english_prefered) VALUES
  ('NIV', 'niv_english', 1, 0, 1), ('KJV', 'kjv_english', 1, 0, 0), ('TWI', 'hindi', 1, 1, 0);
CREATE TABLE `cross_references` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `book` TEXT, `chapternum` INTEGER,
  `versenum` INTEGER, `reference` TEXT);
INSERT INTO cross_references (book, chapternum, versenum, reference) VALUES
  ('Genesis', 1, 1, '[{"book":"John","quotation":"1:1-3"},{"book":"Hebrews","quotation":"11:3"}]'),
  ('John', 3, 16, '[{"book":"Romans","quotation":"8:32"},{"book":"1 John","quotation":"4:9"}]'),
  ('John', 1, 1, '[{"book":"Genesis","quotation":"1:1"}]'),
  ('Psalms', 23, 1, '[{"book":"John","quotation":"10:11"}]');
