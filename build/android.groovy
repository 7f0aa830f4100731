import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Dependency
import org.apache.maven.model.Resource
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactResolutionException
import java.util.zip.ZipFile

def out = new File(project.build.directory, 'android')
def stubs = new File(project.basedir, 'stubs')   // stand-ins for services that cannot be had here
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
def frameworkRes = project.properties['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'
def repoSystem = session.container.lookup(RepositorySystem)
def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.dependencyGraphTransformer = null          // keep every version in the graph; we pick below
def repos = project.remoteProjectRepositories
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }

// ---- 1. resolve --------------------------------------------------------------------------
def collectHighest = { List<String> coords ->    // POMs only; highest version of each module
    def req = new CollectRequest(coords.collect { new org.eclipse.aether.graph.Dependency(new DefaultArtifact(it), 'compile') }, null, repos)
    Map<String, String> top = [:]
    def seen = Collections.newSetFromMap(new IdentityHashMap()), walk
    walk = { n ->
        if (!seen.add(n)) return
        if (n.artifact) {
            def ga = "${n.artifact.groupId}:${n.artifact.artifactId}".toString()
            if (!top[ga] || newer(n.artifact.baseVersion, top[ga])) top[ga] = n.artifact.baseVersion
        }
        n.children.each { walk(it) }
    }
    walk(repoSystem.collectDependencies(rs, req).root)
    top
}
def roots = { String p -> (project.properties[p] ?: '').trim().split(/\s+/).findAll() }
Map<String, String> chosen = collectHighest(roots('android.libraries') + roots('android.test.libraries'))
// AndroidX POMs list their sibling modules in <dependencyManagement> (Gradle's constraints):
// a sibling present in the graph is raised to that version, then the graph is collected again.
for (int round = 0; round < 5; round++) {
    boolean raised = false
    chosen.collect { ga, v -> "${ga}:${v}".toString() }.each { gav ->
        repoSystem.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(gav), repos, null)).managedDependencies.each {
            def ga2 = "${it.artifact.groupId}:${it.artifact.artifactId}".toString(), v2 = it.artifact.version
            if (chosen[ga2] && !v2.contains('[') && newer(v2, chosen[ga2])) { chosen[ga2] = v2; raised = true }
        }
    }
    if (!raised) break
    chosen = collectHighest(chosen.collect { ga, v -> "${ga}:${v}".toString() })
}
// Kotlin Multiplatform: module 'x' is only metadata (or an older pre-KMP build) beside 'x-android'/'x-jvm'
chosen.keySet().removeIf { chosen.containsKey(it + '-android') || chosen.containsKey(it + '-jvm') }
// What Maven resolves itself (Robolectric's tree) stays, unless ours is newer; its AARs
// (androidx.test:monitor) are unpacked like ours. kotlin-stdlib comes from the pom.
project.artifacts.each { a ->
    def ga = "${a.groupId}:${a.artifactId}".toString()
    if (a.type == 'aar') { if (!chosen[ga] || newer(a.baseVersion, chosen[ga])) chosen[ga] = a.baseVersion }
    else if (chosen[ga] && !newer(chosen[ga], a.baseVersion)) chosen.remove(ga)
}
chosen.keySet().removeIf { it.startsWith('org.jetbrains.kotlin:') }

def resolve = { String ga, String v, String ext ->
    def (g, a) = ga.split(':')
    try { repoSystem.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, '', ext, v), repos, null)).artifact.file }
    catch (ArtifactResolutionException e) { null }
}
// AARs are built by aapt2; Debian's aapt is aapt1 with an API 29 framework: respell/drop a few things.
def aapt1Compatible = { String xml ->
    xml.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')
       .replaceAll(/<attr\s+name="android:lStar"\s*\/>/, '')
}

// ---- 2. unpack, add to the class path -------------------------------------------------------
def libs = []                                   // [ga, version, jars, res dir or null, package]
chosen.sort().each { ga, v ->
    File aar = resolve(ga, v, 'aar')
    if (aar == null) {
        File jar = resolve(ga, v, 'jar')
        if (jar == null) throw new IllegalStateException("cannot resolve ${ga}:${v} as aar or jar")
        libs << [ga, v, [jar], null, null]; return
    }
    def dir = new File(out, "aar/${ga.replace(':', '_')}-${v}")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().findAll { !it.directory && (it.name in ['classes.jar', 'AndroidManifest.xml']
                    || it.name.startsWith('res/') || it.name ==~ /libs\/.*\.jar/) }.each { e ->
                def f = new File(dir, e.name); f.parentFile.mkdirs()
                f.withOutputStream { os -> zip.getInputStream(e).withCloseable { os << it } }
                if (e.name ==~ /res\/values[^\/]*\/.*\.xml/) f.text = aapt1Compatible(f.text)
            }
        }
        new File(dir, '.done').text = ''
    }
    def jars = [new File(dir, 'classes.jar')].findAll { it.exists() } +
            (new File(dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }
    def res = new File(dir, 'res')
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null }
    libs << [ga, v, jars, res.list() ? res : null, pkg]
}
libs.each { ga, v, jars, res, pkg ->
    def (g, a) = ga.split(':')
    jars.eachWithIndex { File jar, int i ->
        project.model.addDependency(new Dependency(groupId: g, artifactId: i == 0 ? a : "${a}-${jar.name - '.jar'}",
                version: v, scope: 'system', systemPath: jar.absolutePath))
    }
}
project.dependencyArtifacts = null              // Maven resolves the project's dependencies again
new File(out, 'libraries.txt').text = libs.collect { "${it[0]}:${it[1]}" }.join('\n') + '\n'
log.info("android: ${libs.size()} libraries (${libs.count { it[4] }} AARs) added to the class path")

// ---- 3. resources -------------------------------------------------------------------------
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]
def javaDir = new File(project.basedir, 'src/main/java')
def readIds = { File r ->                       // "type/name" -> id, from an R.java
    Map<String, Integer> ids = [:]; def type = null
    if (r.exists()) r.eachLine { line ->
        def c = line =~ /class\s+(\w+)\s*\{/
        if (c.find() && c.group(1) != 'R') type = c.group(1)
        def f = line =~ /int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/
        if (type && f.find()) ids["${type}/${f.group(1)}".toString()] = Integer.decode(f.group(2))
    }
    ids
}
def hex = { Integer i -> i == null ? 'missing' : '0x' + Integer.toHexString(i) }
def pinned = readIds(new File(javaDir, appPkg.replace('.', '/') + '/R.java'))
def appRes = new File(out, 'app-res')             // src/main/res + values/public.xml
appRes.deleteDir()
def srcRes = new File(project.basedir, 'src/main/res')
if (srcRes.isDirectory()) srcRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def t = new File(appRes, srcRes.toPath().relativize(f.toPath()).toString()); t.parentFile.mkdirs(); t.bytes = f.bytes }
new File(appRes, 'values').mkdirs()
new File(appRes, 'values/public.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + pinned.collect { k, id ->
    def (t, n) = k.split('/'); "  <public type=\"${t}\" name=\"${n}\" id=\"${hex(id)}\"/>\n" }.join('') + '</resources>\n'

def genR = new File(project.build.directory, 'generated-sources/r')
genR.deleteDir(); genR.mkdirs()
def apk = new File(out, 'resources.ap_')
def libPkgs = libs.findAll { it[3] && it[4] }.collect { it[4] }.unique() - appPkg
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-S', appRes.path] +
        libs.findAll { it[3] }.collectMany { ['-S', it[3].path] } +
        ['-I', frameworkRes, '-F', apk.path, '-J', genR.path, '--extra-packages', libPkgs.join(':')]
def proc = cmd.execute(), err = new StringBuffer()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${err}\n${cmd.join(' ')}")
// The committed R.java wins: every pinned id must have come out unchanged; generated R.java
// files whose class is committed in src/main/java are dropped.
def built = readIds(new File(genR, appPkg.replace('.', '/') + '/R.java'))
def bad = pinned.findAll { k, id -> built[k] != id }
if (bad) throw new IllegalStateException('resource ids differ from the committed R.java: ' +
        bad.collect { k, id -> "${k} committed ${hex(id)} built ${hex(built[k])}" })
genR.eachFileRecurse { f -> if (new File(javaDir, genR.toPath().relativize(f.toPath()).toString()).exists()) f.delete() }
project.addCompileSourceRoot(genR.path)

// ---- 4. Robolectric's test_config.properties -------------------------------------------------
def cfg = new File(out, 'test-config/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_resource_apk=${apk.absolutePath}\nandroid_merged_manifest=${manifest.absolutePath}\nandroid_custom_package=${appPkg}\n"
project.build.addTestResource(new Resource(directory: new File(out, 'test-config').path))
log.info("android: ${apk.name} linked, ${libPkgs.size()} library R classes")
