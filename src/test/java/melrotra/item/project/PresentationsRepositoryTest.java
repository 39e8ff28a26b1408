/*
 * Exercises the presentation repository through a mock project. Each test first calls
 * rebuildProject, so it starts from a fresh project and repository. It then uses addPresentation
 * to create the presentation test.Pres over a numeric and a text vector. Next it deletes, updates,
 * renames or moves that presentation and checks the result with getPresentation. That lookup
 * throws ProjectException when the name is absent, so reaching the catch after Assert.fail marks
 * success.
 */
package melrotra.item.project;

import java.util.List;

import melrotra.item.NameAndPackage;
import melrotra.item.Presentation;
import melrotra.item.build.presentation.PresentationBuild;
import melrotra.item.chart.ChartException;
import melrotra.item.errors.ArgumentException;
import melrotra.item.matrix.Matrix;
import melrotra.item.matrix.NumericMatrix;
import melrotra.item.matrix.TextMatrix;
import melrotra.item.presentation.PresentationException;
import melrotra.test.MockObjects;

import org.junit.Assert;
import org.junit.Test;

/** 
 * "Test Collection for PresentationRepository"
 */
public class PresentationsRepositoryTest {
  
  private PresentationsRepository repository;
  private Project prj;  
    
   /**
    * Must run before addPresentation, which reads both fields; building a new mock project keeps
    * one test's presentations out of the next.
    */
   private void rebuildProject() { 
      prj = MockObjects.getMockProject();
      repository = prj.getRepositories().getPresentationsRepository();
   }   
   
   //
   // adding and deleting presentation                                                                                                                               
   //                                                                                                                               
   
   private Presentation addPresentation() throws ArgumentException, ProjectException, ProjectCheckException, ChartException, PresentationException {
      // Both vectors are created in prj before the build that refers to them, because adding a
      // presentation checks that each presented matrix exists in the project with the same matrix
      // type.
      String [] strings = new String[]{"a","b"};
      NumericMatrix ref1 = MockObjects.getMockNumericVector(prj,"test.Num",new double[]{10,11});
      TextMatrix ref2 = MockObjects.getMockTextVector(prj,"test.Text", strings);     
      PresentationBuild presBuild = MockObjects.getMockPresentationBuild("test.Pres",prj,new Matrix[]{ref1,ref2});
      return repository.addPresentation(presBuild);
   }
      
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("DE")
   @Test 
   public void testAddPresentation() throws ProjectException, ArgumentException, ProjectCheckException, ChartException, PresentationException {
      rebuildProject();      
      addPresentation();      
      NameAndPackage nap = NameAndPackage.fromText("test.Pres");
      Assert.assertNotNull(repository.getPresentation(nap));
      // try to add an existing presentation
      try {
         // A build with no parts still fails here, because the repository checks for a duplicate
         // name before it examines any part.
         repository.addPresentation(new PresentationBuild(nap));
         Assert.fail();
      } catch (ProjectCheckException e) { /* expected */ }  
   } 
   
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("DE_MIGHT_IGNORE")
   @Test
   public void testDeletePresentation() throws ProjectException, ArgumentException, ProjectCheckException, ChartException, PresentationException {
      rebuildProject();      
      addPresentation();      
      NameAndPackage nap = NameAndPackage.fromText("test.Pres");
      Assert.assertNotNull(repository.getPresentation(nap));
      // delete presentation
      repository.deletePresentation(nap);
      try {
        // Deleting removed the map entry, so this lookup must throw instead of returning the
        // presentation.
        repository.getPresentation(nap);
        Assert.fail();
      } catch (ProjectException ex) {
        //OK: presentation is deleted 
      } 
   }  
   
   // 
   // updating presentation  
   //
   
   @Test
   public void testUpdatePresentation() throws ProjectException,ArgumentException, ProjectCheckException, ChartException, PresentationException {
      rebuildProject();      
      // addPresentation returns the object held in the repository map, and updatePresentation
      // rebuilds that same object in place, so this reference sees the new parts without a fresh
      // lookup.
      Presentation presentation = addPresentation();      
      NameAndPackage nap = NameAndPackage.fromText("test.Pres");
      Assert.assertNotNull(repository.getPresentation(nap));
      // update presentation
      repository.updatePresentation(MockObjects.getMockPresentationBuild("test.Pres",prj,new Matrix[]{MockObjects.getMockBooleanVector(prj,"test.Bool", new boolean[]{false,true,true})}));
      // there must be exactly one root 
      List<String> roots = presentation.getRoots();
      // The update removes all earlier parts before adding those of the new build, so only the
      // part for the boolean vector is left.
      Assert.assertEquals(1L,roots.size());
      String root = roots.get(0);
      Assert.assertTrue(root.contains("test.Bool"));
      // the root has no descendants 
      Assert.assertNull(presentation.getDescendantsOf(root));
   } 
   
   // 
   // renaming presentation  
   //
   
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("DE_MIGHT_IGNORE")
   @Test
   public void testRenamePresentation() throws ProjectException, ArgumentException, ProjectCheckException, ChartException, PresentationException {
      rebuildProject();      
      Presentation presentation = addPresentation();      
      NameAndPackage nap = NameAndPackage.fromText("test.Pres");
      Assert.assertNotNull(repository.getPresentation(nap));      
      // renamePresentation throws if the target name is already in the map or equals the current
      // name; test.Pres2 is neither.
      NameAndPackage nap2 = NameAndPackage.fromText("test.Pres2");
      // rename presentation
      repository.renamePresentation(presentation,nap2);
      // the old name package must not be found any more 
      try {
        repository.getPresentation(nap);
        Assert.fail();
      } catch (ProjectException ex) {
        //OK: presentation is renamed 
      }
      // After renaming, the presentation is removed under its old key and stored again under the
      // new one, so only nap2 resolves.
      Assert.assertNotNull(repository.getPresentation(nap2));
   } 
   
   //
   // moving presentations 
   //
   
   @edu.umd.cs.findbugs.annotations.SuppressWarnings("DE_MIGHT_IGNORE")
   @Test
   public void testMove() throws ProjectException, ArgumentException, ProjectCheckException, ChartException, PresentationException {
      rebuildProject();      
      Presentation presentation = addPresentation();      
      NameAndPackage nap = NameAndPackage.fromText("test.Pres");
      Assert.assertNotNull(repository.getPresentation(nap));  
      // move presentations 
      Presentation presentations[] = new Presentation[] {presentation};
      // move keeps each item's name and replaces only its package, so test.Pres becomes
      // pippo.pluto.Pres. A failed rename is only sent as a message, not thrown, which is why the
      // outcome is checked by the lookups below.
      repository.move(presentations,"pippo.pluto",prj);
      // the old name package must not be found any more 
      try {
        repository.getPresentation(nap);
        Assert.fail();
      } catch (ProjectException ex) {
        //OK: presentation is moved 
      }
      // The moved presentation must be found under the destination package with its original name.
      Assert.assertNotNull(repository.getPresentation(NameAndPackage.fromText("pippo.pluto.Pres")));   
   } 
}
