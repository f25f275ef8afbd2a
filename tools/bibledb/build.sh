#!/usr/bin/env bash
# Makes src/main/assets/databases/bibleDB.db.gz (SQLiteAssetHelper unpacks it) from schema.sql and
# every chapter of the 66 books. English text is the King James Version from Debian's bible-kjv
# (public domain). niv_english and hindi hold no real translation: their rows are the KJV text or a
# Hindi line marked as sample. Book names are Constants.allBooks' (bible(1) gives them in that order).
# Needs: apt-get install sqlite3 bible-kjv
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
db=$here/../../src/main/assets/databases/bibleDB.db
sql=$(mktemp)
cp "$here/schema.sql" "$sql"
echo "BEGIN;" >> "$sql"
{ sed -n 's/.*new Book([0-9]*, "\([^"]*\)", "\([^"]*\)".*/\1|\2/p' "$here/../../src/main/java/com/pelvatro/dataModels/Constants.java"
  echo "--"
  bible -l100000 "Gen1:1-Rev22:21"
} | awk -F'|' '
  function q(s) { gsub(/\047/, "\047\047", s); return "\047" s "\047" }
  !text && $0 == "--" { text = 1; FS = " "; next }
  !text { en[++n] = $1; hi[n] = $2; next }
  /^ +[0-9]+ / {
    v = $1; t = $0; sub(/^ *[0-9]+ /, "", t)
    cols = "INSERT INTO %s (versenum,chapternum,book,verse,audio1Url,audio2Url,titles) VALUES (%d,%d,%s,%s,\047\047,\047\047,\047\047);\n"
    printf cols, "kjv_english", v, c, q(en[b]), q(t)
    printf cols, "niv_english", v, c, q(en[b]), q("[sample] " t)
    printf cols, "hindi", v, c, q(hi[b]), q("नमूना पाठ (sample): " hi[b] " " c ":" v)
    next
  }
  NF { c = $NF; name = $0; sub(/ [0-9]+$/, "", name); if (name != last) { b++; last = name } }
' >> "$sql"
cat >> "$sql" <<'SQL'
UPDATE niv_english SET titles='The Beginning' WHERE book='Genesis' AND chapternum=1 AND versenum=1;
UPDATE hindi SET titles='आरम्भ' WHERE book='उत्पत्ति' AND chapternum=1 AND versenum=1;
UPDATE niv_english SET titles='Jesus Teaches Nicodemus' WHERE book='John' AND chapternum=3 AND versenum=1;
UPDATE niv_english SET titles='The Lord Is My Shepherd' WHERE book='Psalms' AND chapternum=23 AND versenum=1;
COMMIT;
SQL
rm -f "$db" "$db.gz"; mkdir -p "$(dirname "$db")"
sqlite3 "$db" < "$sql"
rm -f "$sql"
sqlite3 "$db" "VACUUM; SELECT 'kjv', count(*) FROM kjv_english; SELECT 'niv', count(*) FROM niv_english; SELECT 'hindi', count(*) FROM hindi;"
gzip -9n "$db"
