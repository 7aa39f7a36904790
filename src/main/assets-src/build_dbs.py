#!/usr/bin/env python3
"""Builds the bundled archive "dbs" (read by DatabaseManager.ensureDatabase through
FileUtils.unzip(ctx, "DBs/zip/", "DB/", "dbs")): a zip whose entries DB/answers-ar,
DB/answers-fa and DB/answers-en are SQLite files made from content.sql beside this script.

Usage: python3 build_dbs.py OUTPUT   (the pom runs it with src/main/assets/dbs)
"""
import os
import sqlite3
import sys
import tempfile
import zipfile

HERE = os.path.dirname(os.path.abspath(__file__))


def sections(path):
    """Yields (database names, statements) for each "-- @database" section of content.sql."""
    names, statements = None, []
    with open(path, encoding="utf-8") as f:
        for line in f:
            line = line.strip()
            if line.startswith("-- @database "):
                if names:
                    yield names, statements
                names, statements = line.split()[2:], []
            elif line and not line.startswith("--") and names:
                statements.append(line)
    if names:
        yield names, statements


def main(out):
    scripts = {}
    for names, statements in sections(os.path.join(HERE, "content.sql")):
        for name in names:
            scripts.setdefault(name, []).extend(statements)
    with tempfile.TemporaryDirectory() as tmp:
        os.makedirs(os.path.dirname(os.path.abspath(out)), exist_ok=True)
        with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as archive:
            for name in sorted(scripts):
                if not name.startswith("answers-"):
                    continue  # quick-info databases come from the server only
                db_path = os.path.join(tmp, name)
                db = sqlite3.connect(db_path)
                db.executescript("\n".join(scripts[name]))
                db.commit()
                db.close()
                archive.write(db_path, "DB/" + name)


if __name__ == "__main__":
    main(sys.argv[1])
