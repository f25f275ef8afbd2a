#!/usr/bin/env bash
# Makes src/main/assets/databases/bibleDB.db from schema.sql and the chapters listed below.
# English text is the King James Version from Debian's bible-kjv (public domain). niv_english and
# hindi hold no real translation: their rows are the KJV text or a Hindi line marked as sample.
# Needs: apt-get install sqlite3 bible-kjv
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
db=$here/../../src/main/assets/databases/bibleDB.db
sql=$(mktemp)
cp "$here/schema.sql" "$sql"
# English title | Hindi title (as Constants.allBooks) | bible(1) abbreviation | chapters
chapters="Genesis|उत्पत्ति|Ge|1 2 3
Exodus|निर्गमन|Ex|20
Psalms|भजन संहिता|Ps|1 23 91
Proverbs|नीतिवचन|Pr|3
Isaiah|यशायाह|Isa|53
Matthew|मत्ती|Mt|5 6
Luke|लूका|Lu|2
John|यूहन्ना|Joh|1 3 10 14
Romans|रोमियो|Ro|8
1 Corinthians|1 कुरिन्थियों|1Co|13
Philippians|फिलिप्पियों|Phili|4
Hebrews|इब्रानियों|Heb|11
1 John|1 यूहन्ना|1Jo|4
Revelation|प्रकाशित वाक्य|Re|21 22"
q() { printf "%s" "$1" | sed "s/'/''/g"; }
echo "BEGIN;" >> "$sql"
while IFS='|' read -r en hi ab chs; do
  for c in $chs; do
    kjvbook=$en; [ "$en" = Psalms ] && kjvbook=Psalm   # the KJV rows say 'Psalm'; BibleReader renames them
    bible -l100000 "$ab$c:1-200" | sed -n 's/^ *\([0-9][0-9]*\) \(.*\)$/\1|\2/p' | while IFS='|' read -r v text; do
      t=$(q "$text")
      echo "INSERT INTO kjv_english (versenum,chapternum,book,verse,audio1Url,audio2Url,titles) VALUES ($v,$c,'$(q "$kjvbook")','$t','','','');"
      echo "INSERT INTO niv_english (versenum,chapternum,book,verse,audio1Url,audio2Url,titles) VALUES ($v,$c,'$(q "$en")','[sample] $t','','','');"
      echo "INSERT INTO hindi (versenum,chapternum,book,verse,audio1Url,audio2Url,titles) VALUES ($v,$c,'$(q "$hi")','नमूना पाठ (sample): $(q "$hi") $c:$v','','','');"
    done >> "$sql"
  done
done <<< "$chapters"
cat >> "$sql" <<'SQL'
UPDATE niv_english SET titles='The Beginning' WHERE book='Genesis' AND chapternum=1 AND versenum=1;
UPDATE hindi SET titles='आरम्भ' WHERE book='उत्पत्ति' AND chapternum=1 AND versenum=1;
UPDATE niv_english SET titles='Jesus Teaches Nicodemus' WHERE book='John' AND chapternum=3 AND versenum=1;
UPDATE niv_english SET titles='The Lord Is My Shepherd' WHERE book='Psalms' AND chapternum=23 AND versenum=1;
COMMIT;
SQL
rm -f "$db"; mkdir -p "$(dirname "$db")"
sqlite3 "$db" < "$sql"
rm -f "$sql"
sqlite3 "$db" "SELECT 'kjv', count(*) FROM kjv_english; SELECT 'niv', count(*) FROM niv_english; SELECT 'hindi', count(*) FROM hindi;"
