-- Stands in for the answers-data updates that the app's server publishes: what the server stand-in
-- (AnswersServer) holds on top of the bundled content (src/main/assets-src/content.sql), in the
-- same format ("-- @database NAME ..." sections, one statement a line ending with ";", no other
-- ";"). The answers sections are the query patch the server sends to an app whose data version is
-- the bundled one; other apps get the whole updated database. The last statement of each answers
-- section sets the new data version.

-- @database answers-en
INSERT INTO Answers VALUES (7, 107, 'Why do leaves change colour in autumn?', 'Why do tree leaves turn yellow and red in autumn?', 'Leaves are green because of chlorophyll, which the tree stops making when the days get shorter and colder.' || char(10) || 'As the green fades, the yellow and orange pigments that were there all along become visible, and some trees make new red pigments.', 'The green chlorophyll fades and other colours show.', 0, 1, '01/07/2024 12:00:00');
INSERT INTO CRs VALUES (21,107,51,4), (21,107,53,1);
UPDATE Answers SET Version = 2, Date = '01/07/2024 12:00:00' WHERE No = 102;
UPDATE Info SET DataVersion = '2024070112000000';

-- @database answers-ar
INSERT INTO Answers VALUES (7, 107, 'لماذا يتغير لون الأوراق في الخريف؟', 'لماذا تصفر أوراق الأشجار وتحمر في الخريف؟', 'الأوراق خضراء بسبب الكلوروفيل، وتتوقف الشجرة عن صنعه حين تقصر الأيام ويبرد الجو.' || char(10) || 'مع زوال الأخضر تظهر الأصباغ الصفراء والبرتقالية الموجودة أصلا، وتصنع بعض الأشجار أصباغا حمراء جديدة.', 'يزول الكلوروفيل الأخضر فتظهر ألوان أخرى.', 0, 1, '01/07/2024 12:00:00');
INSERT INTO CRs VALUES (21,107,51,4), (21,107,53,1);
UPDATE Answers SET Version = 2, Date = '01/07/2024 12:00:00' WHERE No = 102;
UPDATE Info SET DataVersion = '2024070112000000';

-- @database answers-fa
INSERT INTO Answers VALUES (7, 107, 'چرا رنگ برگ‌ها در پاییز تغییر می‌کند؟', 'چرا برگ درختان در پاییز زرد و سرخ می‌شود؟', 'برگ‌ها به خاطر کلروفیل سبز هستند و درخت وقتی روزها کوتاه و هوا سرد می‌شود ساختن آن را متوقف می‌کند.' || char(10) || 'با کم شدن سبزی، رنگدانه‌های زرد و نارنجی که از قبل بودند دیده می‌شوند و برخی درختان رنگدانه سرخ تازه می‌سازند.', 'کلروفیل سبز کم می‌شود و رنگ‌های دیگر پیدا می‌شوند.', 0, 1, '01/07/2024 12:00:00');
INSERT INTO CRs VALUES (21,107,51,4), (21,107,53,1);
UPDATE Answers SET Version = 2, Date = '01/07/2024 12:00:00' WHERE No = 102;
UPDATE Info SET DataVersion = '2024070112000000';

-- @database quickinfo-en
INSERT INTO Suggestions VALUES (107, 'Why do leaves change colour in autumn?');

-- @database quickinfo-ar
INSERT INTO Suggestions VALUES (107, 'لماذا يتغير لون الأوراق في الخريف؟');

-- @database quickinfo-fa
INSERT INTO Suggestions VALUES (107, 'چرا رنگ برگ‌ها در پاییز تغییر می‌کند؟');
